/*
 * Connects VideoPlayHolder's view fields to the views in an inflated layout through Butter Knife.
 * The constructor looks up each view by id under source and assigns it straight into the holder's
 * fields, so those fields must stay non-private and in this package, and each id here must match
 * the holder's @BindView id. unbind clears the same fields and may run only once per binding.
 */
package com.zendevex.app.ui.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendevex.R;

public class VideoPlayHolder_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which doubles as the sign that the bindings are gone.
     */
    private VideoPlayHolder target;

    @UiThread
    public VideoPlayHolder_ViewBinding(VideoPlayHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when the id is missing under source
        // or the view has another type; the quoted field name only goes into that error message.
        target.vv_video_player = Utils.findRequiredViewAsType(source, R.id.vv_video_player, "field 'vv_video_player'", VideoView.class);
        target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
        target.im_user_header = Utils.findRequiredViewAsType(source, R.id.im_user_header, "field 'im_user_header'", ImageView.class);
        target.im_icon_like = Utils.findRequiredViewAsType(source, R.id.im_icon_like, "field 'im_icon_like'", ImageView.class);
        target.ll_like_group = Utils.findRequiredViewAsType(source, R.id.ll_like_group, "field 'll_like_group'", LinearLayout.class);
        target.tv_video_like = Utils.findRequiredViewAsType(source, R.id.tv_video_like, "field 'tv_video_like'", TextView.class);
        target.ll_comments_group = Utils.findRequiredViewAsType(source, R.id.ll_comments_group, "field 'll_comments_group'", LinearLayout.class);
        target.ll_share_group = Utils.findRequiredViewAsType(source, R.id.ll_share_group, "field 'll_share_group'", LinearLayout.class);
        target.im_icon_comments = Utils.findRequiredViewAsType(source, R.id.im_icon_comments, "field 'im_icon_comments'", ImageView.class);
        target.im_video_thumbnail = Utils.findRequiredViewAsType(source, R.id.im_video_thumbnail, "field 'im_video_thumbnail'", ImageView.class);
        target.tv_video_comments = Utils.findRequiredViewAsType(source, R.id.tv_video_comments, "field 'tv_video_comments'", TextView.class);
        target.im_video_share = Utils.findRequiredViewAsType(source, R.id.im_video_share, "field 'im_video_share'", ImageView.class);
        target.tv_video_share = Utils.findRequiredViewAsType(source, R.id.tv_video_share, "field 'tv_video_share'", TextView.class);
        target.ll_header_group = Utils.findRequiredViewAsType(source, R.id.ll_header_group, "field 'll_header_group'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoPlayHolder target = this.target;
        // A second unbind throws here, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field set in the constructor is nulled here, so a field added to one list needs
        // adding to the other.
        target.vv_video_player = null;
        target.tv_user_name = null;
        target.im_user_header = null;
        target.im_icon_like = null;
        target.ll_like_group = null;
        target.tv_video_like = null;
        target.ll_comments_group = null;
        target.ll_share_group = null;
        target.im_icon_comments = null;
        target.im_video_thumbnail = null;
        target.tv_video_comments = null;
        target.im_video_share = null;
        target.tv_video_share = null;
        target.ll_header_group = null;
    }
}
