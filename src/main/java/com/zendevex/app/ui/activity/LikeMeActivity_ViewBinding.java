/*
 * Assigns LikeMeActivity's back icon, title, refresh layout and list from its layout, and nulls
 * them on unbind. The single-argument constructor searches from the activity window's decor view,
 * so the content view must already be set. unbind may run only once; after that it throws.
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

public class LikeMeActivity_ViewBinding implements Unbinder {
    private LikeMeActivity target;

    @UiThread
    public LikeMeActivity_ViewBinding(LikeMeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @Override
    @CallSuper
    public void unbind() {
        LikeMeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.im_back = null;
            target.tv_title = null;
            target.sr_layout_refresh = null;
            target.rv_layout_content = null;
        }
    }

    /**
     * A missing id or a view of another type makes the lookup throw, with the field name in the
     * message.
     */
    @UiThread
    public LikeMeActivity_ViewBinding(LikeMeActivity target, View source) {
        this.target = target;
        target.im_back = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'im_back'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.sr_layout_refresh = Utils.findRequiredViewAsType(source, R.id.sr_layout_refresh, "field 'sr_layout_refresh'", SmartRefreshLayout.class);
        target.rv_layout_content = Utils.findRequiredViewAsType(source, R.id.rv_layout_content, "field 'rv_layout_content'", RecyclerView.class);
    }
}
