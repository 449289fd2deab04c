/*
 * Fills the six view fields of a DynamicEditorActivity from a root view and nulls them again on
 * unbind. The one-argument constructor searches the activity's decor view. unbind works only once;
 * a second call throws.
 */
package com.zendevex.app.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.zendevex.R;

public class DynamicEditorActivity_ViewBinding implements Unbinder {
  private DynamicEditorActivity target;

  @UiThread
  public DynamicEditorActivity_ViewBinding(DynamicEditorActivity target) {
    // The activity's content view must already be set, because the lookup walks its window's decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicEditorActivity_ViewBinding(DynamicEditorActivity target, View source) {
    this.target = target;

    target.im_back = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'im_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // Field and id differ here: tv_dynamic_release is bound to the view whose id is tv_complete.
    target.tv_dynamic_release = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tv_dynamic_release'", TextView.class);
    target.mb_dynamic_address = Utils.findRequiredViewAsType(source, R.id.mb_dynamic_address, "field 'mb_dynamic_address'", MaterialButton.class);
    target.ed_dynamic_content = Utils.findRequiredViewAsType(source, R.id.ed_dynamic_content, "field 'ed_dynamic_content'", EditText.class);
    target.rv_dynamic_photo = Utils.findRequiredViewAsType(source, R.id.rv_dynamic_photo, "field 'rv_dynamic_photo'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicEditorActivity target = this.target;
    // target is nulled by the first unbind, so a repeated call ends in an IllegalStateException
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.im_back = null;
    target.tv_title = null;
    target.tv_dynamic_release = null;
    target.mb_dynamic_address = null;
    target.ed_dynamic_content = null;
    target.rv_dynamic_photo = null;
  }
}
