/*
 * Butter Knife binding for SettingActivity. The constructor fills the activity's view fields and
 * also attaches a click listener on the about row that calls ll_about. unbind nulls the fields and
 * removes that listener, so the row no longer calls into an activity that has gone. Calling unbind
 * a second time throws.
 */
package com.zendevex.app.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevex.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Kept so that unbind can detach the listener it set. The activity has no field for this row.
   */
  private View llAboutView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    target.im_back = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'im_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ll_setting_privacy = Utils.findRequiredViewAsType(source, R.id.ll_setting_privacy, "field 'll_setting_privacy'", LinearLayout.class);
    target.ll_setting_message = Utils.findRequiredViewAsType(source, R.id.ll_setting_message, "field 'll_setting_message'", LinearLayout.class);
    target.ll_setting_number = Utils.findRequiredViewAsType(source, R.id.ll_setting_number, "field 'll_setting_number'", LinearLayout.class);
    target.bt_logout = Utils.findRequiredViewAsType(source, R.id.bt_logout, "field 'bt_logout'", Button.class);
    View view;
    // The message names the method, so a missing row shows which handler could not be bound.
    view = Utils.findRequiredView(source, R.id.ll_about, "method 'll_about'");
    llAboutView = view;
    // Butter Knife's debouncing listener drops quick repeated taps, so a double tap opens the
    // about screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_about();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.im_back = null;
    target.tv_title = null;
    target.ll_setting_privacy = null;
    target.ll_setting_message = null;
    target.ll_setting_number = null;
    target.bt_logout = null;

    // Detaching the listener stops the row from keeping a reference to the activity through the
    // anonymous class.
    llAboutView.setOnClickListener(null);
    llAboutView = null;
  }
}
