/*
 * Popup base built on IDialog. Its size comes from getDialogWidth and getDialogHeight, and both
 * constructors make the popup focusable and record the host activity.
 */
package com.zendevex.app.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.zendevex.base.IDialog;

/**
 * The app's popup base: createView gives the content view; updateViews and loadData run on every
 * show, after the size, animation and touchability from the getters have been applied.
 */
public abstract class BaseDialog extends IDialog {

    /**
     * The hosting activity (the fragment's activity for the fragment constructor).
     */
    protected Activity host;

    /**
     * Read on every show, so a change before show() decides whether the popup accepts touches.
     */
    protected boolean touchable = true;

    public BaseDialog(@NonNull Activity activity) {
        super(activity);
        // this.activity is set by the IDialog constructor, so host can only be copied after super.
        host = this.activity;
        setFocusable(true);
    }

    public BaseDialog(@NonNull Fragment fragment) {
        super(fragment);
        host = this.activity;
        setFocusable(true);
    }

    public abstract View createView(Context context);

    @Override
    public View createContentView(Context context) {
        return createView(context);
    }

    @Override
    public void initViews() {
        updateViews();
        loadData();
    }

    public void updateViews() {
    }

    public void loadData() {
    }

    @Override
    public void show() {
        // Size, animation and touchability are applied again on every show, so getter results that
        // change between shows take effect.
        setWidth(getWidth());
        setHeight(getHeight());
        setAnimationStyle(getAnimationStyle());
        setTouchable(touchable);
        super.show();
    }

    @Override
    public int getWidth() {
        return getDialogWidth();
    }

    @Override
    public int getHeight() {
        return getDialogHeight();
    }

    public void showToast(String message) {
        // Calls the String overload of show, not the popup's show().
        show(message);
    }
}
