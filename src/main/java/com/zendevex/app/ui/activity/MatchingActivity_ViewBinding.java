/*
 * Finds MatchingActivity's radar, back button and hint views by id and assigns them to its fields;
 * unbind clears them again.
 */
package com.zendevex.app.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendevex.R;
import com.zendevex.widget.radar.RadarView;

public class MatchingActivity_ViewBinding implements Unbinder {
  private MatchingActivity target;

  @UiThread
  public MatchingActivity_ViewBinding(MatchingActivity target) {
    // Uses the activity's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MatchingActivity_ViewBinding(MatchingActivity target, View source) {
    this.target = target;

    // Utils reports the quoted field name if the view is missing or of another type.
    target.radarView = Utils.findRequiredViewAsType(source, R.id.radarView, "field 'radarView'", RadarView.class);
    target.im_back = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'im_back'", ImageView.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchingActivity target = this.target;
    // Calling unbind twice throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radarView = null;
    target.im_back = null;
    target.tv_hint = null;
  }
}
