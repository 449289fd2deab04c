/*
 * Butter Knife binding for ProblemFeedbackActivity. The constructor looks up each annotated view
 * in the layout and writes it into the activity's fields. unbind nulls those fields again so the
 * activity stops holding the views.
 */
package com.zendevex.app.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendevex.R;

public class ProblemFeedbackActivity_ViewBinding implements Unbinder {
  private ProblemFeedbackActivity target;

  @UiThread
  public ProblemFeedbackActivity_ViewBinding(ProblemFeedbackActivity target) {
    // When no root view is given, the search starts from the window's decor view, so the
    // activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProblemFeedbackActivity_ViewBinding(ProblemFeedbackActivity target, View source) {
    this.target = target;

    // Each lookup fails right away, naming the field, if the id is missing or the view has another
    // type. A layout change therefore shows up when the binding runs.
    target.im_back = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'im_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ed_problem_content = Utils.findRequiredViewAsType(source, R.id.ed_problem_content, "field 'ed_problem_content'", EditText.class);
    target.ed_problem_phone = Utils.findRequiredViewAsType(source, R.id.ed_problem_phone, "field 'ed_problem_phone'", EditText.class);
    target.rv_problem_photo = Utils.findRequiredViewAsType(source, R.id.rv_problem_photo, "field 'rv_problem_photo'", RecyclerView.class);
    target.bt_complete = Utils.findRequiredViewAsType(source, R.id.bt_complete, "field 'bt_complete'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProblemFeedbackActivity target = this.target;
    // Calling unbind a second time throws, because the first call has already set the target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.im_back = null;
    target.tv_title = null;
    target.ed_problem_content = null;
    target.ed_problem_phone = null;
    target.rv_problem_photo = null;
    target.bt_complete = null;
  }
}
