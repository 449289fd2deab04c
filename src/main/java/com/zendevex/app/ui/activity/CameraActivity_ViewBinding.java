/*
 * Finds the TextureView and the face overlay in a root view (by default the window's decor view)
 * and assigns them to the activity's bound fields. unbind clears both fields and throws if it is
 * called again.
 */
package com.zendevex.app.ui.activity;

import android.view.TextureView;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendevex.R;
import com.zendevex.camera.FaceRectView;

public class CameraActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind so that a repeated call can be detected.
     */
    private CameraActivity target;

    @UiThread
    public CameraActivity_ViewBinding(CameraActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CameraActivity_ViewBinding(CameraActivity target, View source) {
        this.target = target;

        target.textureView = Utils.findRequiredViewAsType(source, R.id.textureView, "field 'textureView'", TextureView.class);
        target.face_view = Utils.findRequiredViewAsType(source, R.id.face_view, "field 'face_view'", FaceRectView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CameraActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textureView = null;
        target.face_view = null;
    }
}
