/*
 * Renders an untyped list of items as GiftHolder rows, with every other behaviour taken from
 * BaseRecyclerAdapter.
 */
package com.zendevex.app.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zendevex.app.base.BaseRecyclerAdapter;
import com.zendevex.app.ui.adapter.holder.GiftHolder;

import java.util.List;

public class GiftAdapter extends BaseRecyclerAdapter<GiftHolder> {
    public GiftAdapter(Context context, List items) {
        super(context, items);
    }

    @Override
    public GiftHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        return new GiftHolder(parent);
    }
}
