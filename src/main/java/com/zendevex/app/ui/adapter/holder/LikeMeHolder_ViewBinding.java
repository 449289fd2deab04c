/*
 * Connects LikeMeHolder's four view fields to the views under a given root. The constructor looks
 * up each one by id and expected type, and unbind sets them back to null. It must run before the
 * holder binds data, and unbind can succeed only once per instance.
 */
package com.zendevex.app.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.zendevex.R;

public class LikeMeHolder_ViewBinding implements Unbinder {
    private LikeMeHolder target;

    @UiThread
    public LikeMeHolder_ViewBinding(LikeMeHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has another type, and
        // names the field in its message.
        target.im_user_header = Utils.findRequiredViewAsType(source, R.id.im_user_header, "field 'im_user_header'", ImageView.class);
        target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
        target.mb_user_info = Utils.findRequiredViewAsType(source, R.id.mb_user_info, "field 'mb_user_info'", MaterialButton.class);
        target.mb_user_address = Utils.findRequiredViewAsType(source, R.id.mb_user_address, "field 'mb_user_address'", MaterialButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LikeMeHolder target = this.target;
        // A second unbind finds target already null and throws, so a repeated clear is reported
        // instead of passing unnoticed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.im_user_header = null;
        target.tv_user_name = null;
        target.mb_user_info = null;
        target.mb_user_address = null;
    }
}
