/*
 * Holder base that sets up its views once, at construction, and leaves binding to setData and
 * bindData overrides. Size is resolved through getItemWidth and getItemHeight, which default to
 * IBaseRecyclerHolder's layout size. onRelease is the hook the adapter calls when the row is
 * recycled.
 */
package com.zendevex.app.base;

import android.view.View;
import android.view.ViewGroup;

import com.zendevex.base.IBaseRecyclerAdapter;
import com.zendevex.base.IBaseRecyclerHolder;

import butterknife.ButterKnife;

/**
 * The app's list holder base: initViews binds the views with ButterKnife, then runs initView and
 * setupListeners. All of this runs inside the IBaseRecyclerHolder constructor.
 */
public abstract class BaseRecyclerHolder<D> extends IBaseRecyclerHolder<D> {

    /**
     * The holder's item view. No initializer: it is set inside the super constructor, before
     * initViews runs.
     */
    public View rootView;

    public BaseRecyclerHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this, itemView);
        initView();
        setupListeners();
    }

    public void initView() {
    }

    public void setupListeners() {
    }

    @Override
    public void bindData() {
    }

    /**
     * Called from BaseRecyclerAdapter.onViewRecycled; the default does nothing.
     */
    public void onRelease() {
    }

    public int getViewType() {
        return IBaseRecyclerAdapter.TYPE_DEFAULT;
    }

    public int getItemType() {
        return IBaseRecyclerAdapter.TYPE_DEFAULT;
    }

    public boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    @Override
    public int getLayoutWidth() {
        return getItemWidth();
    }

    @Override
    public int getLayoutHeight() {
        // The super constructor calls this first, before initViews, so rootView is set here.
        rootView = itemView;
        return getItemHeight();
    }

    public int getItemWidth() {
        return super.getLayoutWidth();
    }

    /**
     * Override point for row height; overriding getLayoutHeight instead would skip the rootView
     * assignment.
     */
    public int getItemHeight() {
        return super.getLayoutHeight();
    }
}
