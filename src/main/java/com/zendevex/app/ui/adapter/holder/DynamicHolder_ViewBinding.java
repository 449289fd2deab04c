/*
 * Fills the ten view fields of a DynamicHolder by id from a source view and nulls them on unbind.
 * Each lookup uses ButterKnife's findRequiredViewAsType, which fails when an id is missing from
 * the layout or the view has another type, naming the field from its quoted label. After unbind
 * the holder must not use those views, and calling unbind again throws.
 */
package com.zendevex.app.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.zendevex.R;

public class DynamicHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind nulls it so a repeat call can be detected.
   */
  private DynamicHolder target;

  @UiThread
  public DynamicHolder_ViewBinding(DynamicHolder target, View source) {
    this.target = target;

    target.im_user_header = Utils.findRequiredViewAsType(source, R.id.im_user_header, "field 'im_user_header'", ImageView.class);
    target.mb_delete = Utils.findRequiredViewAsType(source, R.id.mb_delete, "field 'mb_delete'", MaterialButton.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.mb_user_info = Utils.findRequiredViewAsType(source, R.id.mb_user_info, "field 'mb_user_info'", MaterialButton.class);
    target.mb_address = Utils.findRequiredViewAsType(source, R.id.mb_address, "field 'mb_address'", MaterialButton.class);
    target.mb_praise = Utils.findRequiredViewAsType(source, R.id.mb_praise, "field 'mb_praise'", MaterialButton.class);
    target.mb_comments = Utils.findRequiredViewAsType(source, R.id.mb_comments, "field 'mb_comments'", MaterialButton.class);
    target.mb_report = Utils.findRequiredViewAsType(source, R.id.mb_report, "field 'mb_report'", MaterialButton.class);
    target.tv_dynamic_text = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_text, "field 'tv_dynamic_text'", TextView.class);
    target.rv_dynamic_photo = Utils.findRequiredViewAsType(source, R.id.rv_dynamic_photo, "field 'rv_dynamic_photo'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicHolder target = this.target;
    // A null target means unbind already ran once, so this call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above trips on any later unbind.
    this.target = null;

    target.im_user_header = null;
    target.mb_delete = null;
    target.tv_user_name = null;
    target.mb_user_info = null;
    target.mb_address = null;
    target.mb_praise = null;
    target.mb_comments = null;
    target.mb_report = null;
    target.tv_dynamic_text = null;
    target.rv_dynamic_photo = null;
  }
}
