/*
 * Item that shows only an add button, with the holder itself as the button's click listener.
 */
package com.zendevex.app.ui.adapter.holder;

import android.view.ViewGroup;

import com.zendevex.R;
import com.zendevex.app.base.BaseRecyclerHolder;

public class PhotoAddHolder extends BaseRecyclerHolder {


    public PhotoAddHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_add_photo;
    }

    @Override
    public void initViews() {
        contentView.findViewById(R.id.im_add).setOnClickListener(this);
    }
}
