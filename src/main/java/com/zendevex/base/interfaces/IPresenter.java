/*
 * Contract for a presenter that can supply an Android Context to its callers.
 */
package com.zendevex.base.interfaces;

import android.content.Context;

public interface IPresenter {
    /**
     * get context
     */
    Context getContext();
}
