/*
 * Butter Knife binding for SettingNumberActivity that binds only the back button and the title.
 * The other views on that screen are looked up by the activity itself.
 */
package com.zendevex.app.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendevex.R;

public class SettingNumberActivity_ViewBinding implements Unbinder {
  private SettingNumberActivity target;

  @UiThread
  public SettingNumberActivity_ViewBinding(SettingNumberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingNumberActivity_ViewBinding(SettingNumberActivity target, View source) {
    this.target = target;

    target.im_back = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'im_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingNumberActivity target = this.target;
    // A second unbind throws, because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.im_back = null;
    target.tv_title = null;
  }
}
