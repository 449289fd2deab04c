/*
 * Lists AccountInfo.OrderInfo entries as WaterHolder rows and relies on BaseRecyclerAdapter for
 * everything else.
 */
package com.zendevex.app.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zendevex.app.base.BaseRecyclerAdapter;
import com.zendevex.app.model.entity.AccountInfo;
import com.zendevex.app.ui.adapter.holder.WaterHolder;

import java.util.List;

public class WaterAdapter extends BaseRecyclerAdapter<WaterHolder> {
    public WaterAdapter(Context context, List<AccountInfo.OrderInfo> items) {
        super(context, items);
    }

    @Override
    public WaterHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        return new WaterHolder(parent);
    }
}
