/*
 * Full-height page that plays one video and shows header, like, comment and share controls over
 * it. VideoPlayListener drives playback through play, pause and stop, finding the holder through
 * the item view's tag. The holder also pauses and resumes on its own when the system UI visibility
 * flags seen by the video view change, remembering in playedBeforePause whether to resume. Like
 * state lives only in the liked field and is shown by tinting the like icon and its text.
 */
package com.zendevex.app.ui.video;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;

import com.zendevex.R;
import com.zendevex.app.base.BaseRecyclerHolder;
import com.zendevex.app.ui.dialog.VideoCommentsDialog;

// 视频播放站位
public class VideoPlayHolder extends BaseRecyclerHolder {
    @BindView(R.id.vv_video_player)
    VideoView vv_video_player;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.im_user_header)
    ImageView im_user_header;
    @BindView(R.id.im_icon_like)
    ImageView im_icon_like;
    @BindView(R.id.ll_like_group)
    LinearLayout ll_like_group;
    @BindView(R.id.tv_video_like)
    TextView tv_video_like;
    @BindView(R.id.ll_comments_group)
    LinearLayout ll_comments_group;
    @BindView(R.id.ll_share_group)
    LinearLayout ll_share_group;
    @BindView(R.id.im_icon_comments)
    ImageView im_icon_comments;
    @BindView(R.id.im_video_thumbnail)
    ImageView im_video_thumbnail;
    @BindView(R.id.tv_video_comments)
    TextView tv_video_comments;
    @BindView(R.id.im_video_share)
    ImageView im_video_share;
    @BindView(R.id.tv_video_share)
    TextView tv_video_share;
    @BindView(R.id.ll_header_group)
    LinearLayout ll_header_group;
    /**
     * Whether the video was playing when the system UI flags last turned non-zero; read when they
     * return to zero.
     */
    private boolean playedBeforePause;
    /**
     * Private local like toggle; it starts false and only onClick changes it.
     */
    private boolean liked;

    private Activity activity;
    private VideoCommentsDialog commentsDialog;

    public VideoPlayHolder(ViewGroup parent, Context context) {
        super(parent);
        // VideoPlayListener finds holders by reading the tag of a page, this holder's item view.
        itemView.setTag(this);
        // The comments dialog needs an Activity; with any other context commentsDialog stays null
        // and taps on the comments group do nothing.
        if (context instanceof Activity) {
            activity = (Activity) context;
            commentsDialog = new VideoCommentsDialog(activity);
        }
    }

    private void updateLikeState(int likeType) {
        // 0 paints the icon and count white; any other value uses the highlight color, so 1 and 2
        // look the same.
        switch (likeType) {
            case 0:
                im_icon_like.setImageTintList(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
                tv_video_like.setTextColor(Color.parseColor("#FFFFFF"));
                break;
            default:
                im_icon_like.setImageTintList(ColorStateList.valueOf(Color.parseColor("#FF5855")));
                tv_video_like.setTextColor(Color.parseColor("#FF5855"));
                break;
        }
    }

    @Override
    public void onRelease() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_video_play;
    }

    /**
     * Each page fills the pager, so one page is shown, and plays, at a time.
     */
    @Override
    public int getItemHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getItemType() {
        return -1;
    }

    @Override
    public void setupListeners() {
        // Base listeners are set up first; then the four groups send their clicks to onClick,
        // which acts only on like and comments.
        super.setupListeners();
        ll_header_group.setOnClickListener(this);
        ll_share_group.setOnClickListener(this);
        ll_like_group.setOnClickListener(this);
        ll_comments_group.setOnClickListener(this);

        // Returning false leaves errors to VideoView's default handling, which informs the user.
        vv_video_player.setOnErrorListener((mp, what, extra) -> false);

        vv_video_player.setOnInfoListener((mp, what, extra) -> {
            switch (what) {
                case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                case MediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE:
                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                    break;
                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                    break;
                // Looping is switched on only when the player reports a metadata update; the other
                // listed codes are ignored, and returning false keeps default handling.
                case MediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                    mp.setLooping(true);
                    break;
            }
            return false;
        });

        vv_video_player.setOnSystemUiVisibilityChangeListener(visibility -> {
            // 0 means no system UI flags are set. Example: playing when the flags turn non-zero
            // stores true and pauses; when they return to 0, play resumes. A video that was
            // already paused stays paused.
            if (visibility == 0) {
                if (playedBeforePause) {
                    play();
                }
            } else {
                playedBeforePause = vv_video_player.isPlaying();
                if (playedBeforePause) {
                    vv_video_player.pause();
                }
            }
        });
    }

    //暂停
    public void pause() {
        // Checking isPlaying first makes repeated pause or play calls no-ops.
        if (vv_video_player.isPlaying()) {
            vv_video_player.pause();
        }
    }

    //播放
    public void play() {
        if (!vv_video_player.isPlaying()) {
            vv_video_player.start();
        }
    }
    //停止
    public void stop() {
        // Unlike pause, this releases the view's media player; VideoPlayListener calls it when a
        // page is detached.
        vv_video_player.stopPlayback();
    }

    @Override
    public void onClick(View v) {
        // Header and share clicks fall to the default branch and do nothing.
        switch (v.getId()) {
            case R.id.ll_like_group:
                // Each tap flips liked and recolors: 0 for unliked, 1 for liked.
                if (liked) {
                    liked = false;
                    updateLikeState(0);
                } else {
                    liked = true;
                    updateLikeState(1);
                }
                break;
            case R.id.ll_comments_group:
                if (commentsDialog != null) {
                    commentsDialog.show();
                }
                break;
            default:
                break;
        }
    }
}
