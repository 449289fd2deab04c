/*
 * Fills the five view fields of a CommentsContentHolder by id from a source view and nulls them on
 * unbind. Lookups use ButterKnife's findRequiredViewAsType, which fails if an id is missing or the
 * view type differs. A second unbind throws IllegalStateException because the target was cleared
 * by the first.
 */
package com.zendevex.app.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendevex.R;

public class CommentsContentHolder_ViewBinding implements Unbinder {
  private CommentsContentHolder target;

  @UiThread
  public CommentsContentHolder_ViewBinding(CommentsContentHolder target, View source) {
    this.target = target;

    target.im_user_header = Utils.findRequiredViewAsType(source, R.id.im_user_header, "field 'im_user_header'", ImageView.class);
    target.im_gender = Utils.findRequiredViewAsType(source, R.id.im_gender, "field 'im_gender'", ImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_user_info = Utils.findRequiredViewAsType(source, R.id.tv_user_info, "field 'tv_user_info'", TextView.class);
    target.tv_comments = Utils.findRequiredViewAsType(source, R.id.tv_comments, "field 'tv_comments'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentsContentHolder target = this.target;
    // Guards against unbinding twice: the first call left the target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.im_user_header = null;
    target.im_gender = null;
    target.tv_user_name = null;
    target.tv_user_info = null;
    target.tv_comments = null;
  }
}
