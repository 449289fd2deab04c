/*
 * Sets the six view fields of CodeLoginFragment from its inflated layout in one constructor call
 * and nulls them in unbind. Each lookup throws if the id is absent or the view there has another
 * type. The layout must therefore provide the TextView, the Spinner, the EditText, the Button and
 * both ImageViews.
 */
package com.zendevex.app.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendevex.R;

/**
 * Fills six views, the spacer Spinner among them, and releases them in unbind().
 */
public class CodeLoginFragment_ViewBinding implements Unbinder {
  private CodeLoginFragment target;

  @UiThread
  public CodeLoginFragment_ViewBinding(CodeLoginFragment target, View source) {
    this.target = target;

    target.tv_onekey_login = Utils.findRequiredViewAsType(source, R.id.tv_onekey_login, "field 'tv_onekey_login'", TextView.class);
    // The spacer id is checked as a Spinner, so a plain View under that id would make this lookup
    // throw.
    target.spacer = Utils.findRequiredViewAsType(source, R.id.spacer, "field 'spacer'", Spinner.class);
    target.ed_input_number = Utils.findRequiredViewAsType(source, R.id.ed_input_number, "field 'ed_input_number'", EditText.class);
    target.bt_next_step = Utils.findRequiredViewAsType(source, R.id.bt_next_step, "field 'bt_next_step'", Button.class);
    target.im_login_qq = Utils.findRequiredViewAsType(source, R.id.im_login_qq, "field 'im_login_qq'", ImageView.class);
    target.im_login_wechat = Utils.findRequiredViewAsType(source, R.id.im_login_wechat, "field 'im_login_wechat'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CodeLoginFragment target = this.target;
    // A second unbind throws here, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call fails before touching anything.
    this.target = null;

    target.tv_onekey_login = null;
    target.spacer = null;
    target.ed_input_number = null;
    target.bt_next_step = null;
    target.im_login_qq = null;
    target.im_login_wechat = null;
  }
}
