/*
 * Looks up the tag editor's back image, title, complete text, refresh layout and RecyclerView by
 * id into the activity's fields, and nulls them on unbind. The refresh layout is found under id
 * sr_layout_refresh and the list under rv_layout_content, while the fields are named refresh_view
 * and rv_content_view.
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

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zendevex.R;

public class TagEditorActivity_ViewBinding implements Unbinder {
  private TagEditorActivity target;

  @UiThread
  public TagEditorActivity_ViewBinding(TagEditorActivity target) {
    // Uses the window's decor view as the root, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TagEditorActivity_ViewBinding(TagEditorActivity target, View source) {
    this.target = target;

    target.im_back = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'im_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_complete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tv_complete'", TextView.class);
    target.refresh_view = Utils.findRequiredViewAsType(source, R.id.sr_layout_refresh, "field 'refresh_view'", SmartRefreshLayout.class);
    target.rv_content_view = Utils.findRequiredViewAsType(source, R.id.rv_layout_content, "field 'rv_content_view'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TagEditorActivity target = this.target;
    // After the first unbind target is null, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.im_back = null;
    target.tv_title = null;
    target.tv_complete = null;
    target.refresh_view = null;
    target.rv_content_view = null;
  }
}
