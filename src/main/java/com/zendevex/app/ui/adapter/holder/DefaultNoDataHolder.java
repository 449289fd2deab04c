/*
 * Placeholder item for an empty list: inflates the no-data layout and uses MATCH_PARENT as its
 * height, so the notice fills the parent's height.
 */
package com.zendevex.app.ui.adapter.holder;

import android.view.ViewGroup;

import com.zendevex.R;
import com.zendevex.app.base.BaseRecyclerHolder;

public class DefaultNoDataHolder extends BaseRecyclerHolder {

    public DefaultNoDataHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_default_no_data;
    }

    @Override
    public int getItemHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
