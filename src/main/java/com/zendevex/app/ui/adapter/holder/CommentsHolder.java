/*
 * Generic holder that inflates the comments-content layout and, after the base constructor runs,
 * stores the caller's Context in the inherited context field; it binds no data itself.
 */
package com.zendevex.app.ui.adapter.holder;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zendevex.R;
import com.zendevex.app.base.BaseRecyclerHolder;

public class CommentsHolder<D> extends BaseRecyclerHolder<D> {

    public CommentsHolder(@NonNull ViewGroup parent, Context context) {
        super(parent);
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_comments_content;
    }
}
