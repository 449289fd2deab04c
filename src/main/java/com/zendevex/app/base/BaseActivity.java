/*
 * Activity base for the app's screens. onCreate can switch the window to full screen before
 * IBaseActivity builds the page, and initView then wires ButterKnife and the subclass hooks. It
 * also turns IBaseActivity's message callback into a toast, turns its error callback into a no-op,
 * and gives lists a default layout.
 */
package com.zendevex.app.base;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendevex.base.IBaseActivity;

import butterknife.ButterKnife;

/**
 * The app's activity base: binds the views with ButterKnife, then runs the hooks onInit, init,
 * initData and onCreateView in that order.
 */
public abstract class BaseActivity extends IBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before the content view, which IBaseActivity.onCreate sets.
        if (isFullScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Binding comes first, so @BindView fields are set before any hook runs; a subclass that
        // overrides initView without calling super, as MainActivity does, gets neither.
        ButterKnife.bind(this);
        onInit(savedInstanceState);
        init(savedInstanceState);
        initData(savedInstanceState);
        onCreateView(savedInstanceState);
    }

    public void onInit(@Nullable Bundle savedInstanceState) {
    }

    public void init(@Nullable Bundle savedInstanceState) {
    }

    public void initData(@Nullable Bundle savedInstanceState) {
    }

    public void onCreateView(@Nullable Bundle savedInstanceState) {
    }

    /**
     * Subclasses return true to get FLAG_FULLSCREEN; it is read once in onCreate, before
     * super.onCreate.
     */
    public boolean isFullScreen() {
        return false;
    }

    public void show(CharSequence message) {
        showToast(message);
    }

    @Override
    public void showMessage(int resId) {
        showToastRes(resId);
    }

    @Override
    public boolean handleError(int errorType, int retryWhenHttpError, Throwable e) {
        // AudioCardPresenter passes its requestCode here as errorType and the HTTP error code as
        // retryWhenHttpError.
        return false;
    }

    @Override
    public void onClick(View v) {
    }

    public boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /**
     * Gives the list a vertical LinearLayoutManager unless it already has a layout manager.
     */
    public void initRecyclerView(RecyclerView recyclerView) {
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        }
    }

    public void setupRecyclerView(RecyclerView recyclerView) {
        // Same as initRecyclerView; calling it again keeps the first layout manager.
        initRecyclerView(recyclerView);
    }
}
