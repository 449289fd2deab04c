/*
 * Binds MyFragment's fourteen view fields to views found by id in the inflated layout. unbind sets
 * them all back to null, so the fragment holds no views after the binding is cleared.
 */
package com.zendevex.app.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.zendevex.R;

public class MyFragment_ViewBinding implements Unbinder {
  private MyFragment target;

  /**
   * Must run on the UI thread; the target is kept so unbind can reach it later.
   */
  @UiThread
  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or names a view of another class; the quoted string
    // is the field name used in that error.
    target.im_user_header = Utils.findRequiredViewAsType(source, R.id.im_user_header, "field 'im_user_header'", ImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.mb_user_info = Utils.findRequiredViewAsType(source, R.id.mb_user_info, "field 'mb_user_info'", MaterialButton.class);
    target.mb_address = Utils.findRequiredViewAsType(source, R.id.mb_address, "field 'mb_address'", MaterialButton.class);
    target.ll_dynamic_menu = Utils.findRequiredViewAsType(source, R.id.ll_dynamic_menu, "field 'll_dynamic_menu'", LinearLayout.class);
    target.ll_like_menu = Utils.findRequiredViewAsType(source, R.id.ll_like_menu, "field 'll_like_menu'", LinearLayout.class);
    target.ll_account_menu = Utils.findRequiredViewAsType(source, R.id.ll_account_menu, "field 'll_account_menu'", LinearLayout.class);
    target.ll_energy_menu = Utils.findRequiredViewAsType(source, R.id.ll_energy_menu, "field 'll_energy_menu'", LinearLayout.class);
    target.ll_car_menu = Utils.findRequiredViewAsType(source, R.id.ll_car_menu, "field 'll_car_menu'", LinearLayout.class);
    target.ll_share_menu = Utils.findRequiredViewAsType(source, R.id.ll_share_menu, "field 'll_share_menu'", LinearLayout.class);
    target.ll_problem_menu = Utils.findRequiredViewAsType(source, R.id.ll_problem_menu, "field 'll_problem_menu'", LinearLayout.class);
    target.ll_setting_menu = Utils.findRequiredViewAsType(source, R.id.ll_setting_menu, "field 'll_setting_menu'", LinearLayout.class);
    target.ll_info_group = Utils.findRequiredViewAsType(source, R.id.ll_info_group, "field 'll_info_group'", LinearLayout.class);
    target.ll_stock_open = Utils.findRequiredViewAsType(source, R.id.ll_stock_open, "field 'll_stock_open'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local before nulling the field, so the views can still be cleared
    // while a repeated unbind is detected.
    MyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These are the same fourteen fields bound in the constructor, so a field added there must
    // also be cleared here.
    target.im_user_header = null;
    target.tv_user_name = null;
    target.mb_user_info = null;
    target.mb_address = null;
    target.ll_dynamic_menu = null;
    target.ll_like_menu = null;
    target.ll_account_menu = null;
    target.ll_energy_menu = null;
    target.ll_car_menu = null;
    target.ll_share_menu = null;
    target.ll_problem_menu = null;
    target.ll_setting_menu = null;
    target.ll_info_group = null;
    target.ll_stock_open = null;
  }
}
