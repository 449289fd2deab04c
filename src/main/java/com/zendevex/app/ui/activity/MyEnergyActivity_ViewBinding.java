/*
 * Binds MyEnergyActivity's seven annotated view fields by id and sets them to null on unbind: the
 * title, the back and exchange controls, the count, hint and claim texts, and the task list. The
 * one-argument constructor uses the activity's decor view as the root to search. A missing id, or
 * a view of another class, makes binding fail with the field's name in the message, so the layout
 * must keep these ids and types.
 */
package com.zendevex.app.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendevex.R;

public class MyEnergyActivity_ViewBinding implements Unbinder {
  private MyEnergyActivity target;

  @UiThread
  public MyEnergyActivity_ViewBinding(MyEnergyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyEnergyActivity_ViewBinding(MyEnergyActivity target, View source) {
    this.target = target;

    // The text views are bound as TextView, so the layout may use TextView or any subclass of it
    // for them.
    target.im_back = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'im_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_energy_exchange = Utils.findRequiredViewAsType(source, R.id.tv_energy_exchange, "field 'tv_energy_exchange'", TextView.class);
    target.tv_energy_count = Utils.findRequiredViewAsType(source, R.id.tv_energy_count, "field 'tv_energy_count'", TextView.class);
    target.tv_energy_hint = Utils.findRequiredViewAsType(source, R.id.tv_energy_hint, "field 'tv_energy_hint'", TextView.class);
    target.tv_energy_get = Utils.findRequiredViewAsType(source, R.id.tv_energy_get, "field 'tv_energy_get'", TextView.class);
    target.rv_layout_content = Utils.findRequiredViewAsType(source, R.id.rv_layout_content, "field 'rv_layout_content'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyEnergyActivity target = this.target;
    // Guards against a second unbind. The first call sets target to null before clearing the
    // fields, so the next call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.im_back = null;
    target.tv_title = null;
    target.tv_energy_exchange = null;
    target.tv_energy_count = null;
    target.tv_energy_hint = null;
    target.tv_energy_get = null;
    target.rv_layout_content = null;
  }
}
