/*
 * Assigns the six view fields of an EnergyExchangeActivity from a root view, by default the
 * activity's decor view, and unbind clears them again. A lookup throws when its id is absent or
 * holds another view type, so the layout must contain all six.
 */
package com.zendevex.app.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendevex.R;

public class EnergyExchangeActivity_ViewBinding implements Unbinder {
  private EnergyExchangeActivity target;

  @UiThread
  public EnergyExchangeActivity_ViewBinding(EnergyExchangeActivity target) {
    // The content view must already be set, because this searches the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnergyExchangeActivity_ViewBinding(EnergyExchangeActivity target, View source) {
    this.target = target;

    target.im_back = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'im_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_complete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tv_complete'", TextView.class);
    target.tv_hint_2 = Utils.findRequiredViewAsType(source, R.id.tv_hint_2, "field 'tv_hint_2'", TextView.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    target.ed_count = Utils.findRequiredViewAsType(source, R.id.ed_count, "field 'ed_count'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnergyExchangeActivity target = this.target;
    // unbind works once: target is null afterwards, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.im_back = null;
    target.tv_title = null;
    target.tv_complete = null;
    target.tv_hint_2 = null;
    target.tv_hint = null;
    target.ed_count = null;
  }
}
