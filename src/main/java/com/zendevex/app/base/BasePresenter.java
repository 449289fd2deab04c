/*
 * App-level presenter base that only passes its view on to IBasePresenter, so that app presenters
 * share one base type.
 */
package com.zendevex.app.base;

import androidx.annotation.NonNull;

import com.zendevex.base.IBasePresenter;
import com.zendevex.base.interfaces.IView;

public abstract class BasePresenter extends IBasePresenter {

    public BasePresenter(@NonNull IView view) {
        super(view);
    }
}
