/*
 * Renders one account order row: count, money and an optional sent-count line, each formatted
 * through a string resource. The views come from the generated WaterHolder_ViewBinding. Null data
 * leaves every field as the previous bind left it.
 */
package com.zendevex.app.ui.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.zendevex.R;
import com.zendevex.app.base.BaseRecyclerHolder;
import com.zendevex.app.model.entity.AccountInfo;

public class WaterHolder extends BaseRecyclerHolder<AccountInfo.OrderInfo> {

    @BindView(R.id.tv_money)
    TextView tv_money;

    @BindView(R.id.tv_water_count)
    TextView tv_water_count;

    @BindView(R.id.tv_water_send)
    TextView tv_water_send;


    public WaterHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_water_item;
    }

    @Override
    public void bindData() {
        if (data != null) {
            tv_water_count.setText(context.getString(R.string.account_count, data.count));
            tv_money.setText(context.getString(R.string.account_money, data.money));

            // Example: a sendCount of 3 shows the line filled with 3; a sendCount of 0 hides it.
            if (data.sendCount != 0) {
                tv_water_send.setVisibility(View.VISIBLE);
                tv_water_send.setText(context.getString(R.string.account_count_send, data.sendCount));
            } else {
                tv_water_send.setVisibility(View.GONE);
                // The hidden line still gets text formatted with 0, so it never holds a count from
                // an earlier row.
                tv_water_send.setText(context.getString(R.string.account_count_send, 0));
            }

        }
    }
}
