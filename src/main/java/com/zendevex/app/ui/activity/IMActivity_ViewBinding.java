/*
 * Binds IMActivity's back icon and title text from its layout and clears both on unbind, which
 * throws if it is called a second time. The one-argument form looks the views up in the window's
 * decor view.
 */
package com.zendevex.app.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendevex.R;

public class IMActivity_ViewBinding implements Unbinder {
    private IMActivity target;

    @UiThread
    public IMActivity_ViewBinding(IMActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @Override
    @CallSuper
    public void unbind() {
        IMActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.im_back = null;
            target.tv_title = null;
        }
    }

    /**
     * Both ids must exist in the source with matching view types; otherwise the lookup throws.
     */
    @UiThread
    public IMActivity_ViewBinding(IMActivity target, View source) {
        this.target = target;
        target.im_back = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'im_back'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    }
}
