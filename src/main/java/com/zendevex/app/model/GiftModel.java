/*
 * Reads the gift-shop response from the inherited data field. getCount gives the account balance,
 * and getList turns the gift catalogue into GiftInfo items. The two methods read separate parts of
 * one Bean and can be called in any order.
 */
package com.zendevex.app.model;

import com.zendevex.app.model.entity.GiftInfo;
import com.zendevex.http.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class GiftModel extends BaseModel<GiftModel.Bean> {

    public static class Info {
        public int id;
        public int giftPay;
        public String giftName;
        public String giftUrl;
    }

    public static class Account {
        public int acctAmount;
        public int userEnergy;
        public int userEnergyDay;
        public int userId;
    }

    public static class Bean {
        public List<Info> gift;
        public Account userAccount;
    }

    public int getCount() {
        int count = 0;
        // Returns 0 when the body or the account block is absent.
        if (data != null && data.userAccount != null) {
            count = data.userAccount.acctAmount;
        }
        return count;
    }

    public List<GiftInfo> getList() {
        List<GiftInfo> tmpList = new ArrayList<>();
        if (data == null || data.gift == null || data.gift.size() <= 0) {
            return tmpList;
        }
        for (Info item : data.gift) {
            // Gifts with a null or empty giftUrl are skipped, so every returned item has a cover
            // path. Here count holds the price giftPay.
            if (item.giftUrl == null || item.giftUrl.isEmpty()) {
                continue;
            }
            GiftInfo gift = new GiftInfo();
            gift.giftId = item.id;
            gift.count = item.giftPay;
            gift.coverPath = item.giftUrl;
            gift.name = item.giftName;
            tmpList.add(gift);
        }
        return tmpList;
    }
}
