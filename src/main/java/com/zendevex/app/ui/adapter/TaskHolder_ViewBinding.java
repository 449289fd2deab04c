/*
 * Attaches TaskHolder's two TextView fields to views found by id in a source view, and clears them
 * again on unbind.
 */
package com.zendevex.app.ui.adapter;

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

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView; the string
    // names the field in that error.
    target.tv_task_info = Utils.findRequiredViewAsType(source, R.id.tv_task_info, "field 'tv_task_info'", TextView.class);
    target.tv_do_task = Utils.findRequiredViewAsType(source, R.id.tv_do_task, "field 'tv_do_task'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskHolder target = this.target;
    // A second unbind throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_task_info = null;
    target.tv_do_task = null;
  }
}
