/*
 * Lists DynamicInfo items in DynamicHolder rows and reports an empty-state count of 1 to
 * BaseRecyclerAdapter, while the empty row itself comes from the inherited createEmptyHolder.
 */
package com.zendevex.app.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zendevex.app.base.BaseRecyclerAdapter;
import com.zendevex.app.model.entity.DynamicInfo;
import com.zendevex.app.ui.adapter.holder.DynamicHolder;

import java.util.List;

public class DynamicListAdapter extends BaseRecyclerAdapter<DynamicHolder> {
    public DynamicListAdapter(Context context, List<DynamicInfo> items) {
        super(context, items);
    }

    @Override
    public int getEmptyCount() {
        return 1;
    }

    @Override
    public DynamicHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        return new DynamicHolder(parent);
    }
}
