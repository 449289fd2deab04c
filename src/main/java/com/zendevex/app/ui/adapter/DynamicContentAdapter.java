/*
 * Shows CommentsInfo items in DynamicCommentsHolder rows and gives each position its own view
 * type.
 */
package com.zendevex.app.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zendevex.app.base.BaseRecyclerAdapter;
import com.zendevex.app.base.BaseRecyclerHolder;
import com.zendevex.app.model.entity.CommentsInfo;
import com.zendevex.app.ui.adapter.holder.DynamicCommentsHolder;

import java.util.List;

public class DynamicContentAdapter extends BaseRecyclerAdapter {
    public DynamicContentAdapter(Context context, List<CommentsInfo> items) {
        super(context, items);
    }

    @Override
    public int getViewTypeAt(int position) {
        return position;
    }

    @Override
    public BaseRecyclerHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        return new DynamicCommentsHolder(parent);
    }


}
