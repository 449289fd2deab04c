/*
 * Fills the five view fields of an AudioReplyHolder from a source view and clears them on unbind.
 * Each lookup goes through ButterKnife's findRequiredViewAsType, which fails when the id is
 * missing or the view has another type. unbind throws IllegalStateException if called a second
 * time, since the first call has already nulled the stored target.
 */
package com.zendevex.app.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.zendevex.R;

public class AudioReplyHolder_ViewBinding implements Unbinder {
  private AudioReplyHolder target;

  @UiThread
  public AudioReplyHolder_ViewBinding(AudioReplyHolder target, View source) {
    this.target = target;

    target.im_user_header = Utils.findRequiredViewAsType(source, R.id.im_user_header, "field 'im_user_header'", ImageView.class);
    target.mb_start_call = Utils.findRequiredViewAsType(source, R.id.mb_start_call, "field 'mb_start_call'", MaterialButton.class);
    target.ll_play_group = Utils.findRequiredViewAsType(source, R.id.ll_play_group, "field 'll_play_group'", LinearLayout.class);
    target.im_play_anim = Utils.findRequiredViewAsType(source, R.id.im_play_anim, "field 'im_play_anim'", ImageView.class);
    target.tv_audio_time = Utils.findRequiredViewAsType(source, R.id.tv_audio_time, "field 'tv_audio_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioReplyHolder target = this.target;
    // A null target means the bindings were cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.im_user_header = null;
    target.mb_start_call = null;
    target.ll_play_group = null;
    target.im_play_anim = null;
    target.tv_audio_time = null;
  }
}
