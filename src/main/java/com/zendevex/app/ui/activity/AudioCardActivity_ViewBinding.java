/*
 * ButterKnife binder for AudioCardActivity. The constructor looks up each @BindView field's view
 * by id under a source view and stores it in the field, and unbind sets them all back to null. The
 * one-argument form uses the window's decor view as the source.
 */
package com.zendevex.app.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendevex.R;

/**
 * Binds the activity's view fields by id and clears them again on unbind.
 */
public class AudioCardActivity_ViewBinding implements Unbinder {
    private AudioCardActivity target;

    @UiThread
    public AudioCardActivity_ViewBinding(AudioCardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AudioCardActivity_ViewBinding(AudioCardActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming the field, such as "field
        // 'im_back'", when the id is missing or the view has another type.
        target.im_back = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'im_back'", ImageView.class);
        target.ll_message = Utils.findRequiredViewAsType(source, R.id.ll_message, "field 'll_message'", LinearLayout.class);
        target.tv_message_count = Utils.findRequiredViewAsType(source, R.id.tv_message_count, "field 'tv_message_count'", TextView.class);
        target.rv_layout_content = Utils.findRequiredViewAsType(source, R.id.rv_layout_content, "field 'rv_layout_content'", RecyclerView.class);
        target.bt_skip = Utils.findRequiredViewAsType(source, R.id.bt_skip, "field 'bt_skip'", Button.class);
        target.bt_record = Utils.findRequiredViewAsType(source, R.id.bt_record, "field 'bt_record'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AudioCardActivity target = this.target;
        // A second unbind throws, since target was cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binder no longer references the activity.
        this.target = null;

        target.im_back = null;
        target.ll_message = null;
        target.tv_message_count = null;
        target.rv_layout_content = null;
        target.bt_skip = null;
        target.bt_record = null;
    }
}
