/*
 * Wires a PersonalInfoHolder's view fields to the child views of an inflated item layout, and
 * later releases them. The constructor looks up each id under the given source view and stores the
 * typed result straight into the holder's fields, so those fields can only be used after
 * construction. unbind undoes this and may run once per binding; afterwards every listed view
 * field of the holder is null again.
 */
package com.zendevex.app.ui.adapter.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.zendevex.R;

public class PersonalInfoHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled. unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private PersonalInfoHolder target;

  @UiThread
  public PersonalInfoHolder_ViewBinding(PersonalInfoHolder target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws an exception naming the quoted field when the
    // id is absent under source or the view has another type. A layout change that drops or
    // retypes any of these views therefore breaks construction.
    target.im_user_header = Utils.findRequiredViewAsType(source, R.id.im_user_header, "field 'im_user_header'", ImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.mb_star = Utils.findRequiredViewAsType(source, R.id.mb_star, "field 'mb_star'", MaterialButton.class);
    target.mb_user_info = Utils.findRequiredViewAsType(source, R.id.mb_user_info, "field 'mb_user_info'", MaterialButton.class);
    target.mb_address = Utils.findRequiredViewAsType(source, R.id.mb_address, "field 'mb_address'", MaterialButton.class);
    target.cg_tag_group = Utils.findRequiredViewAsType(source, R.id.cg_tag_group, "field 'cg_tag_group'", ChipGroup.class);
    target.tv_signature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tv_signature'", TextView.class);
    target.fl_video = Utils.findRequiredViewAsType(source, R.id.fl_video, "field 'fl_video'", FrameLayout.class);
    target.cl_audio = Utils.findRequiredViewAsType(source, R.id.cl_audio, "field 'cl_audio'", ConstraintLayout.class);
    target.mb_audio_record = Utils.findRequiredViewAsType(source, R.id.mb_audio_record, "field 'mb_audio_record'", MaterialButton.class);
    target.mb_audio_play = Utils.findRequiredViewAsType(source, R.id.mb_audio_play, "field 'mb_audio_play'", MaterialButton.class);
    target.fl_video_group = Utils.findRequiredViewAsType(source, R.id.fl_video_group, "field 'fl_video_group'", FrameLayout.class);
    target.im_video_cover = Utils.findRequiredViewAsType(source, R.id.im_video_cover, "field 'im_video_cover'", ImageView.class);
    target.im_pass_icon = Utils.findRequiredViewAsType(source, R.id.im_pass_icon, "field 'im_pass_icon'", ImageView.class);
    target.tv_add_video = Utils.findRequiredViewAsType(source, R.id.tv_add_video, "field 'tv_add_video'", TextView.class);
    target.tv_video_state = Utils.findRequiredViewAsType(source, R.id.tv_video_state, "field 'tv_video_state'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInfoHolder target = this.target;
    // A second unbind on the same binding throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so from here on any further unbind
    // hits the guard above.
    this.target = null;

    // After this the holder no longer keeps these views reachable through its fields.
    target.im_user_header = null;
    target.tv_user_name = null;
    target.mb_star = null;
    target.mb_user_info = null;
    target.mb_address = null;
    target.cg_tag_group = null;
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
  }
}
