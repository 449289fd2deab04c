/*
 * Ties DynamicFragment's four view fields to views found by id in the inflated layout, and clears
 * them again in unbind.
 */
package com.zendevex.app.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zendevex.R;

public class DynamicFragment_ViewBinding implements Unbinder {
  private DynamicFragment target;

  @UiThread
  public DynamicFragment_ViewBinding(DynamicFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the given
    // class.
    target.sr_layout_refresh = Utils.findRequiredViewAsType(source, R.id.sr_layout_refresh, "field 'sr_layout_refresh'", SmartRefreshLayout.class);
    target.rv_layout_content = Utils.findRequiredViewAsType(source, R.id.rv_layout_content, "field 'rv_layout_content'", RecyclerView.class);
    target.rg_dynamic_group = Utils.findRequiredViewAsType(source, R.id.rg_dynamic_group, "field 'rg_dynamic_group'", RadioGroup.class);
    target.im_dynamic_add = Utils.findRequiredViewAsType(source, R.id.im_dynamic_add, "field 'im_dynamic_add'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sr_layout_refresh = null;
    target.rv_layout_content = null;
    target.rg_dynamic_group = null;
    target.im_dynamic_add = null;
  }
}
