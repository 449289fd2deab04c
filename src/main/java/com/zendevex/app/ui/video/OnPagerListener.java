/*
 * Callbacks a vertical pager sends as pages attach, detach, settle and change scroll state.
 */
package com.zendevex.app.ui.video;

import android.view.View;

public interface OnPagerListener {
    void onPageScrollStateChanged(int state);

    void onPageAttached(View view);

    void onPageDetached(View view);

    void onPageSelected(View view);
}
