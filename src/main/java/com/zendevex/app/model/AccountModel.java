/*
 * Turns the wallet response held in the inherited data field into an AccountInfo, copying the
 * balance and adding one OrderInfo per entry of waterListRMB, in response order.
 */
package com.zendevex.app.model;

import com.zendevex.app.model.entity.AccountInfo;
import com.zendevex.http.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class AccountModel extends BaseModel<AccountModel.DataBean> {

    public static class DataBean {
        public int waterNum;
        public int waterId;
        public List<WaterOrder> waterListRMB;
        public static class WaterOrder {
            public int id;
            public int rmbNum;
            public int amountNum;
            public int amountNumAdd;
        }
    }

    public AccountInfo getInfo() {
        AccountInfo info = new AccountInfo();
        info.orderList = new ArrayList<>();
        // With no response body the result still has an empty, non-null order list, and count is
        // left as AccountInfo sets it.
        if (data == null) {
            return info;
        }
        info.count = data.waterNum;
        if (data.waterListRMB != null) {
            for (DataBean.WaterOrder order : data.waterListRMB) {
                info.orderList.add(new AccountInfo.OrderInfo(order.id, order.rmbNum, order.amountNum, order.amountNumAdd));
            }
        }
        return info;
    }
}
