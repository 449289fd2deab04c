/*
 * Binds twenty-two annotated view fields of PersonalInfoActivity to views found by id, and sets
 * each one back to null on unbind. The one-argument constructor searches the activity's decor
 * view, and the other searches any root passed in. Each lookup checks the view's class against the
 * field's type. It fails at bind time, naming the field, when the id is missing or the class
 * differs, so any layout change to these ids or view types must be matched here and in the
 * activity's fields.
 */
package com.zendevex.app.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zendevex.R;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  private PersonalInfoActivity target;

  /**
   * The lookups run at once, so the activity's content view must already be set when this
   * constructor is called.
   */
  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target, View source) {
    // Kept so that unbind can reach the same activity; while it is non-null, the binding is still
    // live.
    this.target = target;

    // Ids shared with other screens are searched only under this source, so they resolve to this
    // screen's own views.
    target.sr_layout_refresh = Utils.findRequiredViewAsType(source, R.id.sr_layout_refresh, "field 'sr_layout_refresh'", SmartRefreshLayout.class);
    target.rv_layout_content = Utils.findRequiredViewAsType(source, R.id.rv_layout_content, "field 'rv_layout_content'", RecyclerView.class);
    target.im_back = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'im_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.im_user_header = Utils.findRequiredViewAsType(source, R.id.im_user_header, "field 'im_user_header'", ImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    // Three MaterialButtons are bound here, while bt_message is bound as a plain Button. Each view
    // in the layout must be the stated class or a subclass of it.
    target.mb_star = Utils.findRequiredViewAsType(source, R.id.mb_star, "field 'mb_star'", MaterialButton.class);
    target.mb_user_info = Utils.findRequiredViewAsType(source, R.id.mb_user_info, "field 'mb_user_info'", MaterialButton.class);
    target.mb_address = Utils.findRequiredViewAsType(source, R.id.mb_address, "field 'mb_address'", MaterialButton.class);
    target.tv_signature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tv_signature'", TextView.class);
    target.fl_video = Utils.findRequiredViewAsType(source, R.id.fl_video, "field 'fl_video'", FrameLayout.class);
    // cl_audio is bound as a FrameLayout, so the view with this id must be a FrameLayout or a
    // subclass of it.
    target.cl_audio = Utils.findRequiredViewAsType(source, R.id.cl_audio, "field 'cl_audio'", FrameLayout.class);
    target.mb_audio_record = Utils.findRequiredViewAsType(source, R.id.mb_audio_record, "field 'mb_audio_record'", MaterialButton.class);
    target.mb_audio_play = Utils.findRequiredViewAsType(source, R.id.mb_audio_play, "field 'mb_audio_play'", MaterialButton.class);
    target.fl_video_group = Utils.findRequiredViewAsType(source, R.id.fl_video_group, "field 'fl_video_group'", FrameLayout.class);
    target.im_video_cover = Utils.findRequiredViewAsType(source, R.id.im_video_cover, "field 'im_video_cover'", ImageView.class);
    target.im_pass_icon = Utils.findRequiredViewAsType(source, R.id.im_pass_icon, "field 'im_pass_icon'", ImageView.class);
    target.tv_add_video = Utils.findRequiredViewAsType(source, R.id.tv_add_video, "field 'tv_add_video'", TextView.class);
    target.tv_video_state = Utils.findRequiredViewAsType(source, R.id.tv_video_state, "field 'tv_video_state'", TextView.class);
    target.im_name_editor = Utils.findRequiredViewAsType(source, R.id.im_name_editor, "field 'im_name_editor'", ImageView.class);
    // A second RecyclerView, separate from rv_layout_content; both are required.
    target.recycler_tag = Utils.findRequiredViewAsType(source, R.id.recycler_tag, "field 'recycler_tag'", RecyclerView.class);
    target.bt_message = Utils.findRequiredViewAsType(source, R.id.bt_message, "field 'bt_message'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInfoActivity target = this.target;
    // Throws on a repeated unbind, since the first call sets target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sr_layout_refresh = null;
    target.rv_layout_content = null;
    target.im_back = null;
    target.tv_title = null;
    target.im_user_header = null;
    target.tv_user_name = null;
    target.mb_star = null;
    target.mb_user_info = null;
    target.mb_address = null;
    target.tv_signature = null;
    target.fl_video = null;
    target.cl_audio = null;
    target.mb_audio_record = null;
    target.mb_audio_play = null;
    target.fl_video_group = null;
    target.im_video_cover = null;
    target.im_pass_icon = null;
    target.tv_add_video = null;
    target.tv_video_state = null;
    target.im_name_editor = null;
    target.recycler_tag = null;
    target.bt_message = null;
  }
}
