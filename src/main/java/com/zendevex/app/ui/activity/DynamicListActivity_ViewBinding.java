/*
 * Looks up the four view fields of a DynamicListActivity in a root view, which defaults to the
 * decor view, and nulls them on unbind. Each lookup throws if its id is missing or holds another
 * view type.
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

public class DynamicListActivity_ViewBinding implements Unbinder {
  private DynamicListActivity target;

  @UiThread
  public DynamicListActivity_ViewBinding(DynamicListActivity target) {
    // The content view must already be set, because the lookup searches the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicListActivity_ViewBinding(DynamicListActivity target, View source) {
    this.target = target;

    target.sr_layout_refresh = Utils.findRequiredViewAsType(source, R.id.sr_layout_refresh, "field 'sr_layout_refresh'", SmartRefreshLayout.class);
    target.rv_layout_content = Utils.findRequiredViewAsType(source, R.id.rv_layout_content, "field 'rv_layout_content'", RecyclerView.class);
    target.im_back = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'im_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicListActivity target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sr_layout_refresh = null;
    target.rv_layout_content = null;
    target.im_back = null;
    target.tv_title = null;
  }
}
