package com.zendevex.base.interfaces;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

/**
 * IToast
 */
public interface IToast {

    /**
     * show msg
     */
    void show(@NonNull CharSequence message);

    /**
     * show msg
     */
    void show(@StringRes int message);
}
