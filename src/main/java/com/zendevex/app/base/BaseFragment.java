/*
 * Fragment base that binds views inside the inflated rootView and maps IBaseFragment's message
 * callback to a toast from a string resource. It ignores errors and clicks by default.
 */
package com.zendevex.app.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendevex.base.IBaseFragment;

import butterknife.ButterKnife;

/**
 * The app's fragment base: binds the views of rootView with ButterKnife, then runs init.
 */
public abstract class BaseFragment extends IBaseFragment {

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Views are looked up under rootView, so IBaseFragment must have inflated it before
        // initView runs.
        ButterKnife.bind(this, rootView);
        init(savedInstanceState);
    }

    public void init(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void showMessage(int resId) {
        showToastRes(resId);
    }

    @Override
    public boolean handleError(int errorType, int retryWhenHttpError, Throwable e) {
        // Returns false for every error unless a subclass overrides it.
        return false;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Gives the list a vertical LinearLayoutManager unless it already has a layout manager.
     */
    public void initRecyclerView(RecyclerView recyclerView) {
        if (recyclerView.getLayoutManager() == null) {
            // Uses getContext(), so the fragment has to be attached when this is called.
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        }
    }
}
