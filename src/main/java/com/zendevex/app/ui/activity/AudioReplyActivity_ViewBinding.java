/*
 * Looks up each view the activity declares with @BindView in a root view, assigns it to the
 * matching field, and clears those fields again in unbind. The one-argument constructor uses the
 * activity window's decor view as the root. findRequiredViewAsType throws if an id is absent or
 * has the wrong type, and the field description is used in its message.
 */
package com.zendevex.app.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zendevex.R;

public class AudioReplyActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; this is how a second unbind call is detected.
     */
    private AudioReplyActivity target;

    @UiThread
    public AudioReplyActivity_ViewBinding(AudioReplyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AudioReplyActivity_ViewBinding(AudioReplyActivity target, View source) {
        this.target = target;

        target.im_back = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'im_back'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.im_user_header = Utils.findRequiredViewAsType(source, R.id.im_user_header, "field 'im_user_header'", ImageView.class);
        target.rv_layout_content = Utils.findRequiredViewAsType(source, R.id.rv_layout_content, "field 'rv_layout_content'", RecyclerView.class);
        target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.sr_layout_refresh, "field 'refresh_layout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AudioReplyActivity target = this.target;
        // A repeated unbind throws instead of silently clearing fields on an activity that is
        // already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.im_back = null;
        target.tv_title = null;
        target.im_user_header = null;
        target.rv_layout_content = null;
        target.refresh_layout = null;
    }
}
