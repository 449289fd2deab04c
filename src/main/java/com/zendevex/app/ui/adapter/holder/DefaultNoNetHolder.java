/*
 * Placeholder item that only inflates the no-network layout, with no data binding or size
 * overrides of its own.
 */
package com.zendevex.app.ui.adapter.holder;

import android.view.ViewGroup;

import com.zendevex.R;
import com.zendevex.app.base.BaseRecyclerHolder;

public class DefaultNoNetHolder extends BaseRecyclerHolder {


    public DefaultNoNetHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_default_no_net;
    }
}
