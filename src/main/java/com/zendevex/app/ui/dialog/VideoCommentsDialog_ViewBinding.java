/*
 * Binds the four views of VideoCommentsDialog from an inflated layout and releases them in unbind.
 * Each lookup throws if its id is missing from the layout or names a view of another type, so the
 * layout must hold all four.
 */
package com.zendevex.app.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendevex.R;

/**
 * Fills the four views of VideoCommentsDialog and clears them again in unbind().
 */
public class VideoCommentsDialog_ViewBinding implements Unbinder {
  private VideoCommentsDialog target;

  @UiThread
  public VideoCommentsDialog_ViewBinding(VideoCommentsDialog target, View source) {
    this.target = target;

    target.tv_comments_title = Utils.findRequiredViewAsType(source, R.id.tv_comments_title, "field 'tv_comments_title'", TextView.class);
    target.rv_layout_content = Utils.findRequiredViewAsType(source, R.id.rv_layout_content, "field 'rv_layout_content'", RecyclerView.class);
    target.tv_complete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tv_complete'", TextView.class);
    target.ed_input = Utils.findRequiredViewAsType(source, R.id.ed_input, "field 'ed_input'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoCommentsDialog target = this.target;
    // A second unbind throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call fails before it touches anything.
    this.target = null;

    target.tv_comments_title = null;
    target.rv_layout_content = null;
    target.tv_complete = null;
    target.ed_input = null;
  }
}
