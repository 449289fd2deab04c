/*
 * Shows TagInfo items as TagHolder rows with a single view type, unlike TagAdapter, which also has
 * title rows.
 */
package com.zendevex.app.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zendevex.app.base.BaseRecyclerAdapter;
import com.zendevex.app.model.entity.TagInfo;
import com.zendevex.app.ui.adapter.holder.TagHolder;

import java.util.List;

public class MyTagAdapter extends BaseRecyclerAdapter<TagHolder> {
    public MyTagAdapter(Context context, List<TagInfo> items) {
        super(context, items);
    }

    @Override
    public TagHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        return new TagHolder(parent);
    }
}
