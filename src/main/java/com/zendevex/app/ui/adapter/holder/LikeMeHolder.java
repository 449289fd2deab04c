/*
 * Binds one user who liked the current user into a list row: name, age with a gender icon and
 * tint, city and avatar. LikeMeHolder_ViewBinding assigns the four view fields by their ids.
 * initViews makes the whole row clickable through the holder itself.
 */
package com.zendevex.app.ui.adapter.holder;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.zendevex.R;
import com.zendevex.app.base.BaseRecyclerHolder;
import com.zendevex.app.model.entity.LikeUserInfo;

public class LikeMeHolder extends BaseRecyclerHolder<LikeUserInfo> {
    @BindView(R.id.im_user_header)
    ImageView im_user_header;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.mb_user_info)
    MaterialButton mb_user_info;
    @BindView(R.id.mb_user_address)
    MaterialButton mb_user_address;

    public LikeMeHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_like_me;
    }

    @Override
    public void initViews() {
        super.initViews();
        // The row root takes the click, with this holder as listener, so a tap anywhere on the row
        // is handled in one place.
        itemView.setOnClickListener(this);
    }

    @Override
    public void bindData() {
        if (data != null) {
            if (!isEmpty(data.userName))
                tv_user_name.setText(data.userName);
            // Age becomes text by concatenation, so 25 shows "25". A bare int would be taken as a
            // resource id.
            mb_user_info.setText("" + data.userAge);
            // Only userSex 2 gets the woman icon and the first tint. Every other value, including
            // 0, falls to the man icon and the second tint.
            if (data.userSex == 2) {
                mb_user_info.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#FF5855")));
                mb_user_info.setIconResource(R.mipmap.ic_woman);
            } else {
                mb_user_info.setIconResource(R.mipmap.ic_man);
                mb_user_info.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#5BA8FF")));
            }

            // When there is no city name, the city button is hidden rather than left blank.
            if (!isEmpty(data.userCityName)) {
                mb_user_address.setVisibility(View.VISIBLE);
                mb_user_address.setText(data.userCityName);
            } else {
                mb_user_address.setVisibility(View.GONE);
            }
            // The avatar is loaded only when a head image path is present, with the shared
            // placeholder shown while it loads.
            if (!isEmpty(data.headImage)) {
                Glide.with(context).asBitmap()
                        .placeholder(R.mipmap.test_im)
                        .load(data.headImage)
                        .into(im_user_header);
            }
        }
    }
}
