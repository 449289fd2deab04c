/*
 * Looks up HomeTagFragment's six bound views by id in the inflated layout and writes them into the
 * fragment's fields; unbind later clears the same fields.
 */
package com.zendevex.app.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendevex.R;
import com.zendevex.widget.tag.TagCloudView;

public class HomeTagFragment_ViewBinding implements Unbinder {
  private HomeTagFragment target;

  @UiThread
  public HomeTagFragment_ViewBinding(HomeTagFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not an instance of the stated class,
    // so the layout must hold all six views.
    target.ll_menu_screening = Utils.findRequiredViewAsType(source, R.id.ll_menu_screening, "field 'll_menu_screening'", LinearLayout.class);
    target.tc_tag_group = Utils.findRequiredViewAsType(source, R.id.tc_tag_group, "field 'tc_tag_group'", TagCloudView.class);
    target.cl_menu_1 = Utils.findRequiredViewAsType(source, R.id.cl_menu_1, "field 'cl_menu_1'", ConstraintLayout.class);
    target.cl_menu_2 = Utils.findRequiredViewAsType(source, R.id.cl_menu_2, "field 'cl_menu_2'", ConstraintLayout.class);
    target.tv_message_count = Utils.findRequiredViewAsType(source, R.id.tv_message_count, "field 'tv_message_count'", TextView.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeTagFragment target = this.target;
    // Bindings can be cleared once: target is nulled before the fields, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_menu_screening = null;
    target.tc_tag_group = null;
    target.cl_menu_1 = null;
    target.cl_menu_2 = null;
    target.tv_message_count = null;
    target.tv_hint = null;
  }
}
