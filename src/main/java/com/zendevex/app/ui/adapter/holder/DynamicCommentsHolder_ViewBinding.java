/*
 * Binds and clears the single nested RecyclerView of a DynamicCommentsHolder. The lookup fails
 * through ButterKnife if the id is missing or the view is not a RecyclerView, and a second unbind
 * throws IllegalStateException.
 */
package com.zendevex.app.ui.adapter.holder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendevex.R;

public class DynamicCommentsHolder_ViewBinding implements Unbinder {
  private DynamicCommentsHolder target;

  @UiThread
  public DynamicCommentsHolder_ViewBinding(DynamicCommentsHolder target, View source) {
    this.target = target;

    target.rv_layout_content = Utils.findRequiredViewAsType(source, R.id.rv_layout_content, "field 'rv_layout_content'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicCommentsHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_layout_content = null;
  }
}
