/*
 * Connects FaceImActivity's annotated view fields to the views of its layout and clears them again
 * on unbind. The one-argument constructor looks the views up in the activity window's decor view,
 * so it must run after the content view is set. unbind nulls every field and may run only once; a
 * second call throws.
 */
package com.zendevex.app.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendevex.R;

public class FaceImActivity_ViewBinding implements Unbinder {
    private FaceImActivity target;

    @UiThread
    public FaceImActivity_ViewBinding(FaceImActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @Override
    @CallSuper
    public void unbind() {
        FaceImActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.im_back = null;
            target.im_user_header = null;
            target.im_user_header2 = null;
            target.tv_home = null;
            target.tv_hint = null;
            target.progressBar = null;
        }
    }

    /**
     * Each lookup throws an exception naming the field when its id is absent from the source or
     * the view has another type, so the layout must contain all six ids.
     */
    @UiThread
    public FaceImActivity_ViewBinding(FaceImActivity target, View source) {
        this.target = target;
        target.im_back = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'im_back'", ImageView.class);
        target.im_user_header = Utils.findRequiredViewAsType(source, R.id.im_user_header, "field 'im_user_header'", ImageView.class);
        target.im_user_header2 = Utils.findRequiredViewAsType(source, R.id.im_user_header2, "field 'im_user_header2'", ImageView.class);
        target.tv_home = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tv_home'", TextView.class);
        target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    }
}
