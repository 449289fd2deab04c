/*
 * Contract for a screen that supplies its layout resource and builds its views from optional saved
 * state.
 */
package com.zendevex.base.interfaces;

import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

public interface ILayout {
    /**
     * Layout ID
     */
    @LayoutRes
    int getLayoutId();

    /**
     * Initialize View
     */
    void initView(@Nullable Bundle savedInstanceState);
}
