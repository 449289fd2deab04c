/*
 * Holder that only inflates the comments layout; it sets up no views, listeners or data binding of
 * its own.
 */
package com.zendevex.app.ui.adapter.holder;

import android.view.ViewGroup;

import com.zendevex.R;
import com.zendevex.app.base.BaseRecyclerHolder;

public class VideoCommentsHolder extends BaseRecyclerHolder {

    public VideoCommentsHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_comments_content;
    }
}
