/*
 * Assigns GiftActivity's six annotated view fields from its layout and clears them again on
 * unbind. The single-argument constructor searches the window's decor view, so the content view
 * must already be set.
 */
package com.zendevex.app.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zendevex.R;

public class GiftActivity_ViewBinding implements Unbinder {
    private GiftActivity target;

    @UiThread
    public GiftActivity_ViewBinding(GiftActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @Override
    @CallSuper
    public void unbind() {
        GiftActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target first makes any later unbind reach the exception above; the fields
            // are then nulled so the activity's views are no longer reachable through them.
            this.target = null;
            target.im_back = null;
            target.tv_title = null;
            target.tv_count = null;
            target.rv_content_group = null;
            target.sr_refresh_layout = null;
            target.bt_send = null;
        }
    }

    /**
     * Each lookup throws, naming the field, when its id is missing from the source or the view has
     * another type.
     */
    @UiThread
    public GiftActivity_ViewBinding(GiftActivity target, View source) {
        this.target = target;
        target.im_back = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'im_back'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
        target.rv_content_group = Utils.findRequiredViewAsType(source, R.id.rv_content_group, "field 'rv_content_group'", RecyclerView.class);
        target.sr_refresh_layout = Utils.findRequiredViewAsType(source, R.id.sr_refresh_layout, "field 'sr_refresh_layout'", SmartRefreshLayout.class);
        target.bt_send = Utils.findRequiredViewAsType(source, R.id.bt_send, "field 'bt_send'", Button.class);
    }
}
