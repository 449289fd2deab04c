/*
 * Shows an untyped item list as LikeMeHolder rows and reports an empty-state count of 1 to
 * BaseRecyclerAdapter, like DynamicListAdapter.
 */
package com.zendevex.app.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zendevex.app.base.BaseRecyclerAdapter;
import com.zendevex.app.ui.adapter.holder.LikeMeHolder;

import java.util.List;

public class LikeMeAdapter extends BaseRecyclerAdapter<LikeMeHolder> {
    public LikeMeAdapter(Context context, List items) {
        super(context, items);
    }

    @Override
    public int getEmptyCount() {
        return 1;
    }

    @Override
    public LikeMeHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        return new LikeMeHolder(parent);
    }
}
