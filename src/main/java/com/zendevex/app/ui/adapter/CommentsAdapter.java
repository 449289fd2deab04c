/*
 * Displays CommentsInfo items as CommentsContentHolder rows; it extends the raw
 * BaseRecyclerAdapter type, so the holder type is not checked at compile time.
 */
package com.zendevex.app.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zendevex.app.base.BaseRecyclerAdapter;
import com.zendevex.app.base.BaseRecyclerHolder;
import com.zendevex.app.model.entity.CommentsInfo;
import com.zendevex.app.ui.adapter.holder.CommentsContentHolder;

import java.util.List;

public class CommentsAdapter extends BaseRecyclerAdapter {
    public CommentsAdapter(Context context, List<CommentsInfo> items) {
        super(context, items);
    }

    @Override
    public BaseRecyclerHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        return new CommentsContentHolder(parent);
    }
}
