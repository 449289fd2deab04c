/*
 * Fills the view fields of an AudioCardHolder by id from a source view and clears them again. The
 * constructor looks up each view with ButterKnife's findRequiredViewAsType, which fails when an id
 * is absent or the view has another type; the quoted field name goes into that error message.
 * unbind nulls every field and the stored target, so the holder must not use those views
 * afterwards.
 */
package com.zendevex.app.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendevex.R;

public class AudioCardHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets this to null to mark the bindings as cleared.
   */
  private AudioCardHolder target;

  @UiThread
  public AudioCardHolder_ViewBinding(AudioCardHolder target, View source) {
    this.target = target;

    target.im_background = Utils.findRequiredViewAsType(source, R.id.im_background, "field 'im_background'", ImageView.class);
    target.im_user_header = Utils.findRequiredViewAsType(source, R.id.im_user_header, "field 'im_user_header'", ImageView.class);
    target.im_audio_play = Utils.findRequiredViewAsType(source, R.id.im_audio_play, "field 'im_audio_play'", ImageView.class);
    target.im_play_anim = Utils.findRequiredViewAsType(source, R.id.im_play_anim, "field 'im_play_anim'", ImageView.class);
    target.tv_audio_time = Utils.findRequiredViewAsType(source, R.id.tv_audio_time, "field 'tv_audio_time'", TextView.class);
    target.im_user_header_2 = Utils.findRequiredViewAsType(source, R.id.im_user_header_2, "field 'im_user_header_2'", ImageView.class);
    target.ll_audio_group = Utils.findRequiredViewAsType(source, R.id.ll_audio_group, "field 'll_audio_group'", LinearLayout.class);
    target.ll_audio_button = Utils.findRequiredViewAsType(source, R.id.ll_audio_button, "field 'll_audio_button'", LinearLayout.class);
    target.cv_content = Utils.findRequiredViewAsType(source, R.id.cv_content, "field 'cv_content'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioCardHolder target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later unbind call sees the bindings as gone.
    this.target = null;

    target.im_background = null;
    target.im_user_header = null;
    target.im_audio_play = null;
    target.im_play_anim = null;
    target.tv_audio_time = null;
    target.im_user_header_2 = null;
    target.ll_audio_group = null;
    target.ll_audio_button = null;
    target.cv_content = null;
  }
}
