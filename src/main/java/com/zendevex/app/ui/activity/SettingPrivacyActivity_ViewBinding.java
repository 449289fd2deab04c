/*
 * Looks up the privacy settings screen's back image, title text and two switches by id and stores
 * them in the activity's fields, then nulls them again on unbind. The binding holds the activity
 * only until unbind, so each instance can be unbound once.
 */
package com.zendevex.app.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendevex.R;

public class SettingPrivacyActivity_ViewBinding implements Unbinder {
  private SettingPrivacyActivity target;

  @UiThread
  public SettingPrivacyActivity_ViewBinding(SettingPrivacyActivity target) {
    // With no root view given, the window's decor view is searched, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingPrivacyActivity_ViewBinding(SettingPrivacyActivity target, View source) {
    this.target = target;

    target.im_back = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'im_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.sv_message = Utils.findRequiredViewAsType(source, R.id.sv_message, "field 'sv_message'", Switch.class);
    target.sv_privacy = Utils.findRequiredViewAsType(source, R.id.sv_privacy, "field 'sv_privacy'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingPrivacyActivity target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.im_back = null;
    target.tv_title = null;
    target.sv_message = null;
    target.sv_privacy = null;
  }
}
