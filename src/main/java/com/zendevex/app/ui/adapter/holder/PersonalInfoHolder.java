/*
 * Binds the header card of a profile page: avatar, name, age and gender, address, star count,
 * signature, tag chips and audio intro, with the video area kept hidden. initViews creates the add
 * chip once and wires clicks on the star button and the avatar. bindData fills the simple fields,
 * then runs updateTags, updateAudio and hideVideo in that order. Both clicks go to the same item
 * click listener with this holder, so the listener tells them apart by the view passed in.
 */
package com.zendevex.app.ui.adapter.holder;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.zendevex.R;
import com.zendevex.app.base.BaseRecyclerHolder;
import com.zendevex.app.model.entity.PersonalInfo;
import com.zendevex.app.utils.ChipUtils;
import com.zendevex.app.utils.UserUtils;

public class PersonalInfoHolder extends BaseRecyclerHolder<PersonalInfo> {
    /**
     * The one reusable add chip is kept in a field so updateTags can remove and re-add the same
     * instance.
     */
    private Chip tagChip;
    @BindView(R.id.im_video_cover)
    ImageView im_video_cover;
    @BindView(R.id.fl_video)
    FrameLayout fl_video;
    @BindView(R.id.cl_audio)
    ConstraintLayout cl_audio;
    @BindView(R.id.fl_video_group)
    FrameLayout fl_video_group;
    @BindView(R.id.im_user_header)
    ImageView im_user_header;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.mb_user_info)
    MaterialButton mb_user_info;
    @BindView(R.id.mb_address)
    MaterialButton mb_address;
    @BindView(R.id.tv_signature)
    TextView tv_signature;
    @BindView(R.id.mb_star)
    MaterialButton mb_star;
    @BindView(R.id.im_pass_icon)
    ImageView im_pass_icon;
    @BindView(R.id.tv_video_state)
    TextView tv_video_state;
    @BindView(R.id.tv_add_video)
    TextView tv_add_video;
    @BindView(R.id.mb_audio_play)
    MaterialButton mb_audio_play;
    @BindView(R.id.cg_tag_group)
    ChipGroup cg_tag_group;
    @BindView(R.id.mb_audio_record)
    MaterialButton mb_audio_record;

    public PersonalInfoHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_personal_info;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Created once and reused. updateTags removes it and adds it again on each bind, so it
        // appears at most once and stays last. It is inflated in the list's (themed) context: a
        // Chip needs the app's Material theme, which the application context does not carry.
        tagChip = ChipUtils.createAddChip(itemView.getContext());
        tagChip.setCheckable(true);
        tagChip.setOnClickListener(v -> {
        });
        mb_star.setOnClickListener(v -> {
            if (itemClickListener != null) {
                // Star taps are forwarded for any profile. Whatever the listener does is reflected
                // only after a later bind.
                itemClickListener.onItemClick(v, this);
            }
        });
        im_user_header.setOnClickListener(v -> {
            // This is checked at click time against the currently bound data, so avatar taps are
            // forwarded only on the user's own profile.
            if (data != null && data.isCurrentUser()) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, this);
                }
            }
        });
    }

    @Override
    public void bindData() {
        if (data != null) {
            if (!isEmpty(data.headImage)) {
                // circleCrop already shapes the bitmap. setResource additionally wraps it in a
                // circular RoundedBitmapDrawable before showing it.
                Glide.with(context).asBitmap().circleCrop().load(data.headImage).into(new ImageViewTarget<Bitmap>(im_user_header) {
                    @Override
                    protected void setResource(@Nullable Bitmap resource) {
                        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory
                                .create(context.getResources(), resource);
                        drawable.setCircular(true);
                        im_user_header.setImageDrawable(drawable);
                    }
                });
            }
            if (!isEmpty(data.address)) {
                mb_address.setText(data.address);
            }
            if (!isEmpty(data.name)) {
                tv_user_name.setText(data.name);
            }
            if (data.isCurrentUser()) {
                // The own profile gets an edit icon at the end of the name, sized from the
                // drawable's intrinsic bounds.
                tv_user_name.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getDrawable(R.mipmap.ic_editor), null);
            } else {
                // Clearing all four drawables removes an edit icon that this holder may still
                // carry from an earlier own-profile bind.
                tv_user_name.setCompoundDrawables(null, null, null, null);
            }
            // Age becomes text by concatenation, so 30 shows "30".
            mb_user_info.setText("" + data.age);
            // Only gender 1 gets the man icon and the first tint. Every other value gets the woman
            // icon and the second tint.
            if (data.gender == 1) {
                mb_user_info.setIcon(context.getDrawable(R.mipmap.ic_man_2));
                mb_user_info.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#5BA8FF")));
            } else {
                mb_user_info.setIcon(context.getDrawable(R.mipmap.ic_woman_2));
                mb_user_info.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#FF5855")));
            }
            mb_star.setText("" + data.starCount);
            // Any non-zero starStatus, such as 1 or 2, gives the icon the first tint. Only 0 gives
            // it the second tint.
            if (data.starStatus != 0) {
                mb_star.setIconTint(ColorStateList.valueOf(Color.parseColor("#FF5855")));
            } else {
                mb_star.setIconTint(ColorStateList.valueOf(Color.parseColor("#BCBCBC")));
            }
            if (!isEmpty(data.signature)) {
                tv_signature.setText(data.signature);
            }
            // The helpers run after the simple fields, and each one checks data again on its own.
            updateTags();
            updateAudio();
            hideVideo();
        } else {
            // With no profile, the video area is hidden and every chip, including the add chip, is
            // removed.
            fl_video.setVisibility(View.GONE);
            cg_tag_group.removeAllViews();
        }
    }

    private void updateAudio() {
        if (data != null) {
            // The result of audioShow is used directly as the visibility of the whole audio block.
            cl_audio.setVisibility(data.audioShow());
            // Duration is shown with an "s" suffix, so 12 reads "12s".
            mb_audio_play.setText(data.getAudioTime() + "s");
            // The play button is shown only when canPlayAudio holds. The duration text is set
            // either way.
            if (data.canPlayAudio()) {
                mb_audio_play.setVisibility(View.VISIBLE);
            } else {
                mb_audio_play.setVisibility(View.GONE);
            }
        } else {
            cl_audio.setVisibility(View.GONE);
        }
    }

    private void updateTags() {
        if (data != null) {
            // removeView does nothing when the chip is not currently a child, so this is safe on
            // the first bind.
            cg_tag_group.removeView(tagChip);
            if (data.tags != null) {
                ChipUtils.setTags(cg_tag_group, data.tags);
            }
            // The add chip is only offered on the logged-in user's own profile
            if (UserUtils.isLogin() && UserUtils.getId() == data.id) {
                cg_tag_group.addView(tagChip);
            }
        } else {
            // Null data clears the whole group, tags and add chip alike.
            cg_tag_group.removeAllViews();
        }
    }

    private void hideVideo() {
        // The video area is hidden on every bind, whatever the profile holds.
        fl_video.setVisibility(View.GONE);
    }
}
