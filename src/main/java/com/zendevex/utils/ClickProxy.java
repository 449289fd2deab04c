/*
 * Wraps a click listener so it runs at most once per interval, 1500 ms unless set; the time is
 * taken after the listener returns, so a click 1000 ms later is dropped and one 1600 ms later
 * passes.
 */
package com.zendevex.utils;

import android.view.View;

public class ClickProxy implements View.OnClickListener {
    private long lastClickTime = 0;
    private long clickIntervalMs = 1500;
    private View.OnClickListener onClickListener;

    public ClickProxy(View.OnClickListener listener) {
        this.onClickListener = listener;
    }

    public ClickProxy(View.OnClickListener listener, int milliSecond) {
        this(listener);
        this.clickIntervalMs = milliSecond;
    }

    @Override
    public void onClick(View view) {
        // A wrapped ClickProxy is never called, so such a chain drops every click.
        if (onClickListener instanceof ClickProxy) {
            return;
        }
        if ((System.currentTimeMillis() - lastClickTime) >= clickIntervalMs) {
            onClickListener.onClick(view);
            lastClickTime = System.currentTimeMillis();
        }
    }
}
