/*
 * Looks up the views of a DynamicContentActivity inside a root view and writes them into the
 * activity's fields. It also attaches one click listener that forwards to the activity's
 * llUserInfo method. The one-argument constructor uses the window's decor view as that root.
 * unbind later clears every field it set and removes the listener, and it can run only once per
 * binding, because a second call throws.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zendevex.R;

public class DynamicContentActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  private DynamicContentActivity target;

  /**
   * Kept only so unbind can remove the click listener it attached, since this view is not stored
   * on the activity.
   */
  private View llUserInfoView;

  @UiThread
  public DynamicContentActivity_ViewBinding(DynamicContentActivity target) {
    // Searches the activity's whole window, so the content view must already be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicContentActivity_ViewBinding(final DynamicContentActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, so the layout and this field list must stay in step.
    target.sr_layout_refresh = Utils.findRequiredViewAsType(source, R.id.sr_layout_refresh, "field 'sr_layout_refresh'", SmartRefreshLayout.class);
    target.rv_layout_content = Utils.findRequiredViewAsType(source, R.id.rv_layout_content, "field 'rv_layout_content'", RecyclerView.class);
    target.im_back = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'im_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.im_user_header = Utils.findRequiredViewAsType(source, R.id.im_user_header, "field 'im_user_header'", ImageView.class);
    target.mb_delete = Utils.findRequiredViewAsType(source, R.id.mb_delete, "field 'mb_delete'", MaterialButton.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.mb_user_info = Utils.findRequiredViewAsType(source, R.id.mb_user_info, "field 'mb_user_info'", MaterialButton.class);
    target.mb_address = Utils.findRequiredViewAsType(source, R.id.mb_address, "field 'mb_address'", MaterialButton.class);
    target.mb_praise = Utils.findRequiredViewAsType(source, R.id.mb_praise, "field 'mb_praise'", MaterialButton.class);
    target.mb_comments = Utils.findRequiredViewAsType(source, R.id.mb_comments, "field 'mb_comments'", MaterialButton.class);
    target.mb_report = Utils.findRequiredViewAsType(source, R.id.mb_report, "field 'mb_report'", MaterialButton.class);
    target.tv_dynamic_text = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_text, "field 'tv_dynamic_text'", TextView.class);
    target.tv_comments_count = Utils.findRequiredViewAsType(source, R.id.tv_comments_count, "field 'tv_comments_count'", TextView.class);
    target.rv_dynamic_photo = Utils.findRequiredViewAsType(source, R.id.rv_dynamic_photo, "field 'rv_dynamic_photo'", RecyclerView.class);
    target.tv_send = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tv_send'", TextView.class);
    target.ed_input = Utils.findRequiredViewAsType(source, R.id.ed_input, "field 'ed_input'", EditText.class);
    View view;
    // The description names the callback method, so a missing ll_user_info view reports which
    // click handler could not be bound.
    view = Utils.findRequiredView(source, R.id.ll_user_info, "method 'llUserInfo'");
    llUserInfoView = view;
    // The debouncing listener filters out rapid repeated clicks, so quick double taps reach
    // llUserInfo once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.llUserInfo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicContentActivity target = this.target;
    // The first unbind nulls target, so a second call fails here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the view tree once it is unbound.
    target.sr_layout_refresh = null;
    target.rv_layout_content = null;
    target.im_back = null;
    target.tv_title = null;
    target.im_user_header = null;
    target.mb_delete = null;
    target.tv_user_name = null;
    target.mb_user_info = null;
    target.mb_address = null;
    target.mb_praise = null;
    target.mb_comments = null;
    target.mb_report = null;
    target.tv_dynamic_text = null;
    target.tv_comments_count = null;
    target.rv_dynamic_photo = null;
    target.tv_send = null;
    target.ed_input = null;

    // The listener is detached before the view reference is dropped, so the view no longer holds a
    // closure pointing at the activity.
    llUserInfoView.setOnClickListener(null);
    llUserInfoView = null;
  }
}
