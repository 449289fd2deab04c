/*
 * Looks up child views by resource id, cast to the caller's View type.
 */
package com.zendevex.base.interfaces;

import android.view.View;

import androidx.annotation.IdRes;

public interface IFind {
    <V extends View> V findView(@IdRes int viewId);

    <V extends View> V findViewOrNull(@IdRes int viewId);
}
