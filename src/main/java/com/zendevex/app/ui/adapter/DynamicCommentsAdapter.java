/*
 * Puts each element of an untyped list into a CommentsContentHolder; the constructor enforces no
 * element type.
 */
package com.zendevex.app.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zendevex.app.base.BaseRecyclerAdapter;
import com.zendevex.app.ui.adapter.holder.CommentsContentHolder;

import java.util.List;

public class DynamicCommentsAdapter extends BaseRecyclerAdapter<CommentsContentHolder> {
    public DynamicCommentsAdapter(Context context, List items) {
        super(context, items);
    }

    @Override
    public CommentsContentHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        return new CommentsContentHolder(parent);
    }
}
