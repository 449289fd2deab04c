/*
 * Butter Knife binding for SettingMessageActivity. It looks up the back button, the title and the
 * three switches in the given root, and assigns them to the activity's fields. unbind nulls them
 * and can run only once.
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

public class SettingMessageActivity_ViewBinding implements Unbinder {
  private SettingMessageActivity target;

  @UiThread
  public SettingMessageActivity_ViewBinding(SettingMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or a view of the wrong type makes the lookup fail, naming the field, before the
   * activity uses it.
   */
  @UiThread
  public SettingMessageActivity_ViewBinding(SettingMessageActivity target, View source) {
    this.target = target;

    target.im_back = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'im_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.sv_message_new = Utils.findRequiredViewAsType(source, R.id.sv_message_new, "field 'sv_message_new'", Switch.class);
    target.sv_message_gift = Utils.findRequiredViewAsType(source, R.id.sv_message_gift, "field 'sv_message_gift'", Switch.class);
    target.sv_message_system = Utils.findRequiredViewAsType(source, R.id.sv_message_system, "field 'sv_message_system'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingMessageActivity target = this.target;
    // The target is cleared before the fields, so any later call to unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.im_back = null;
    target.tv_title = null;
    target.sv_message_new = null;
    target.sv_message_gift = null;
    target.sv_message_system = null;
  }
}
