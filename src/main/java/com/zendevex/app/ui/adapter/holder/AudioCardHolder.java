/*
 * Shows one audio card in a list: the card takes its background color from the bound
 * AudioCardInfo, loads the card's header image and the image UserUtils.getHeadImage returns, and
 * shows a duration row only when audioTime is positive. Clicks on the play button and its row go
 * to the holder itself as listener. Outside code drives the playback look through startAnim and
 * stopAnim, or reaches the animated image through getImPlayAnim. initView must run before either,
 * since it fetches the AnimationDrawable they use.
 */
package com.zendevex.app.ui.adapter.holder;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.zendevex.R;
import com.zendevex.app.base.BaseRecyclerHolder;
import com.zendevex.app.model.entity.AudioCardInfo;
import com.zendevex.app.utils.UserUtils;

public class AudioCardHolder extends BaseRecyclerHolder<AudioCardInfo> {

    @BindView(R.id.im_background)
    ImageView im_background;

    @BindView(R.id.im_user_header)
    ImageView im_user_header;

    @BindView(R.id.im_audio_play)
    ImageView im_audio_play;

    @BindView(R.id.im_play_anim)
    ImageView im_play_anim;

    @BindView(R.id.tv_audio_time)
    TextView tv_audio_time;

    @BindView(R.id.im_user_header_2)
    ImageView im_user_header_2;
    @BindView(R.id.ll_audio_group)
    LinearLayout ll_audio_group;

    @BindView(R.id.ll_audio_button)
    LinearLayout ll_audio_button;

    @BindView(R.id.cv_content)
    CardView cv_content;

    /**
     * Frame animation taken from im_play_anim's drawable in initView; it stays null until initView
     * has run.
     */
    private AnimationDrawable animationDrawable;

    public AudioCardHolder(@NonNull ViewGroup parent) {
        super(parent);
    }

    @Override
    public void initView() {
        super.initView();
        // Hidden from the start so a card shows no duration until bindData finds a positive audio
        // time.
        ll_audio_group.setVisibility(View.GONE);
        ll_audio_button.setOnClickListener(this);
        im_audio_play.setOnClickListener(this);
        // The cast needs im_play_anim's drawable to be an AnimationDrawable; any other drawable
        // type throws ClassCastException here.
        animationDrawable = (AnimationDrawable) im_play_anim.getDrawable();
    }

    @Override
    public void bindData() {
        if(data != null){
            cv_content.setCardBackgroundColor(data.color);
            if(!isEmpty(data.headImage))
                Glide.with(context).asBitmap().placeholder(R.mipmap.test_im).load(data.headImage).into(im_user_header);
            // The second header ignores the bound data and always loads whatever
            // UserUtils.getHeadImage returns.
            Glide.with(context).asBitmap().placeholder(R.mipmap.test_im).load(UserUtils.getHeadImage()).into(im_user_header_2);
            if(data.audioTime > 0){
                ll_audio_group.setVisibility(View.VISIBLE);
                // Integer division truncates: an audioTime of 4500 shows as "4s", and 999 shows as
                // "0s" even though the row is visible.
                tv_audio_time.setText(data.audioTime/1000+"s");
            }else {
                ll_audio_group.setVisibility(View.GONE);
            }
        }else {
            ll_audio_group.setVisibility(View.GONE);
        }
    }

    public ImageView getImPlayAnim(){
        return im_play_anim;
    }

    public void startAnim(){
        im_audio_play.setImageResource(R.mipmap.ic_audio_play2);
        animationDrawable.start();
    }

    public void stopAnim(){
        im_audio_play.setImageResource(R.mipmap.ic_audio_pause);
        animationDrawable.stop();
        // Selecting frame 0 after stop leaves the image on its first frame instead of wherever the
        // animation halted.
        animationDrawable.selectDrawable(0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_audio_card;
    }

    @Override
    public int getItemWidth() {
        // Width wraps the card's content instead of using the base holder's item width.
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
