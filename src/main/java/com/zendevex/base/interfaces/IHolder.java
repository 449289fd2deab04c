package com.zendevex.base.interfaces;

import androidx.annotation.LayoutRes;

/**
 * Item view holder contract for data of type D; recycle pairs with bind.
 */
public interface IHolder<D> {
    /**
     * Layout id for this view holder
     */
    @LayoutRes
    int getLayoutId();


    /**
     * Current item data
     */
    void bind(D item);

    /**
     * Recycle view
     */
    void recycle();
}
