/*
 * Constructing it sets the six fields of CodeInputFragment at once from the given view. Each
 * lookup throws if the layout lacks the id or holds another view type there, so all six views are
 * required. The fields must not be used after unbind, which sets them to null.
 */
package com.zendevex.app.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendevex.R;

/**
 * Fills the input group, the four digit boxes and the hidden EditText, and releases them in unbind().
 */
public class CodeInputFragment_ViewBinding implements Unbinder {
  private CodeInputFragment target;

  @UiThread
  public CodeInputFragment_ViewBinding(CodeInputFragment target, View source) {
    this.target = target;

    target.ll_input_group = Utils.findRequiredViewAsType(source, R.id.ll_input_group, "field 'll_input_group'", LinearLayout.class);
    target.tv_input_1 = Utils.findRequiredViewAsType(source, R.id.tv_input_1, "field 'tv_input_1'", TextView.class);
    target.tv_input_2 = Utils.findRequiredViewAsType(source, R.id.tv_input_2, "field 'tv_input_2'", TextView.class);
    target.tv_input_3 = Utils.findRequiredViewAsType(source, R.id.tv_input_3, "field 'tv_input_3'", TextView.class);
    target.tv_input_4 = Utils.findRequiredViewAsType(source, R.id.tv_input_4, "field 'tv_input_4'", TextView.class);
    target.ed_input_box = Utils.findRequiredViewAsType(source, R.id.ed_input_box, "field 'ed_input_box'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CodeInputFragment target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call fails before touching anything.
    this.target = null;

    target.ll_input_group = null;
    target.tv_input_1 = null;
    target.tv_input_2 = null;
    target.tv_input_3 = null;
    target.tv_input_4 = null;
    target.ed_input_box = null;
  }
}
