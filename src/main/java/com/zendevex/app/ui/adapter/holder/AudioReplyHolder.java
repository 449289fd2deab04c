/*
 * Shows a reply item for an AudioCardInfo: a header image loaded with Glide, a start-call button
 * and a play row whose clicks go to the holder itself, and a duration text. bindData shows
 * recordingTime as given, or "0s" when it is empty, and changes nothing when data is null.
 * getImPlayAnim hands the animation image to outside code.
 */
package com.zendevex.app.ui.adapter.holder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.zendevex.R;
import com.zendevex.app.base.BaseRecyclerHolder;
import com.zendevex.app.model.entity.AudioCardInfo;

public class AudioReplyHolder extends BaseRecyclerHolder<AudioCardInfo> {

    @BindView(R.id.im_user_header)
    ImageView im_user_header;

    @BindView(R.id.mb_start_call)
    MaterialButton mb_start_call;

    @BindView(R.id.ll_play_group)
    LinearLayout ll_play_group;

    @BindView(R.id.im_play_anim)
    ImageView im_play_anim;

    @BindView(R.id.tv_audio_time)
    TextView tv_audio_time;

    public AudioReplyHolder(@NonNull ViewGroup parent) {
        super(parent);
    }

    @Override
    public void initView() {
        // These two views are looked up from contentView here; ll_play_group gets no such lookup
        // and must already be set when this runs.
        im_user_header = contentView.findViewById(R.id.im_user_header);
        mb_start_call = contentView.findViewById(R.id.mb_start_call);
        ll_play_group.setOnClickListener(this);
        mb_start_call.setOnClickListener(this);
    }

    @Override
    public void bindData() {
        if(data != null){
            if(!isEmpty(data.headImage))
                Glide.with(context).asBitmap().placeholder(R.mipmap.test_im).load(data.headImage).into(im_user_header);
            // recordingTime is shown exactly as stored, with no conversion; an empty value falls
            // back to the text "0s".
            if(!isEmpty(data.recordingTime))
                tv_audio_time.setText(data.recordingTime);
            else
                tv_audio_time.setText("0s");
        }
    }

    public ImageView getImPlayAnim(){
        return im_play_anim;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_audio_reply_item;
    }
}
