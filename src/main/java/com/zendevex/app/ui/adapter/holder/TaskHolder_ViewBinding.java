/*
 * Assigns TaskHolder's two TextView fields from the inflated row at construction and nulls them on
 * unbind. Each lookup throws if its id is missing or belongs to a view of another type. unbind
 * works once and throws on a second call.
 */
package com.zendevex.app.ui.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendevex.R;

public class TaskHolder_ViewBinding implements Unbinder {
  private TaskHolder target;

  @UiThread
  public TaskHolder_ViewBinding(TaskHolder target, View source) {
    this.target = target;

    target.tv_task_info = Utils.findRequiredViewAsType(source, R.id.tv_task_info, "field 'tv_task_info'", TextView.class);
    target.tv_do_task = Utils.findRequiredViewAsType(source, R.id.tv_do_task, "field 'tv_do_task'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so any later unbind fails at the check above.
    this.target = null;

    target.tv_task_info = null;
    target.tv_do_task = null;
  }
}
