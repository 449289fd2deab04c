/*
 * Looks up the update-info screen's avatar image, photo and complete buttons, gender radio group
 * with its two buttons, and name field by id into the activity's fields, and nulls all seven on
 * unbind. Each lookup checks that the view exists and has the named type, and fails otherwise,
 * giving the field name in the error.
 */
package com.zendevex.app.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.zendevex.R;
import com.zendevex.widget.CircleImageView;

public class UpdateInfoActivity_ViewBinding implements Unbinder {
  private UpdateInfoActivity target;

  @UiThread
  public UpdateInfoActivity_ViewBinding(UpdateInfoActivity target) {
    // With only the activity given, lookups search its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateInfoActivity_ViewBinding(UpdateInfoActivity target, View source) {
    this.target = target;

    target.im_user_header = Utils.findRequiredViewAsType(source, R.id.im_user_header, "field 'im_user_header'", CircleImageView.class);
    target.mb_take_photo = Utils.findRequiredViewAsType(source, R.id.mb_take_photo, "field 'mb_take_photo'", MaterialButton.class);
    target.mb_complete = Utils.findRequiredViewAsType(source, R.id.mb_complete, "field 'mb_complete'", MaterialButton.class);
    target.rg_group = Utils.findRequiredViewAsType(source, R.id.rg_group, "field 'rg_group'", RadioGroup.class);
    target.rb_man = Utils.findRequiredViewAsType(source, R.id.rb_man, "field 'rb_man'", RadioButton.class);
    target.rb_woman = Utils.findRequiredViewAsType(source, R.id.rb_woman, "field 'rb_woman'", RadioButton.class);
    target.ed_name = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'ed_name'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateInfoActivity target = this.target;
    // A repeated unbind throws, since target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.im_user_header = null;
    target.mb_take_photo = null;
    target.mb_complete = null;
    target.rg_group = null;
    target.rb_man = null;
    target.rb_woman = null;
    target.ed_name = null;
  }
}
