/*
 * Connects WaterHolder's three TextView fields to the views of an inflated water row, and
 * disconnects them later. Construction throws an exception naming the field if any id is absent or
 * belongs to a view of the wrong type. unbind may run once; it forgets the holder first and then
 * nulls each field.
 */
package com.zendevex.app.ui.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendevex.R;

public class WaterHolder_ViewBinding implements Unbinder {
  private WaterHolder target;

  @UiThread
  public WaterHolder_ViewBinding(WaterHolder target, View source) {
    this.target = target;

    target.tv_water_count = Utils.findRequiredViewAsType(source, R.id.tv_water_count, "field 'tv_water_count'", TextView.class);
    target.tv_water_send = Utils.findRequiredViewAsType(source, R.id.tv_water_send, "field 'tv_water_send'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaterHolder target = this.target;
    // Guards against a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_water_count = null;
    target.tv_water_send = null;
    target.tv_money = null;
  }
}
