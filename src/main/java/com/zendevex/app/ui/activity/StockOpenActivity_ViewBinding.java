/*
 * Looks up the stock opening screen's back image, title, complete text and frame by id into the
 * activity's fields, and nulls them on unbind. Each lookup fails if its id is missing from the
 * view tree or the view has a different type.
 */
package com.zendevex.app.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendevex.R;

public class StockOpenActivity_ViewBinding implements Unbinder {
  private StockOpenActivity target;

  @UiThread
  public StockOpenActivity_ViewBinding(StockOpenActivity target) {
    // Searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StockOpenActivity_ViewBinding(StockOpenActivity target, View source) {
    this.target = target;

    target.imBack = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'imBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tvComplete'", TextView.class);
    target.frame = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frame'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StockOpenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind throw.
    this.target = null;

    target.imBack = null;
    target.tvTitle = null;
    target.tvComplete = null;
    target.frame = null;
  }
}
