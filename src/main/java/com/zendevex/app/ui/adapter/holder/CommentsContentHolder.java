/*
 * Shows one comment with the commenter's header image, name, age, gender icon and comment text,
 * all read from the bound CommentsInfo. The whole item view reports clicks to the holder itself.
 * Nothing is touched when data is null, so a recycled view then keeps the previous item's content.
 */
package com.zendevex.app.ui.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.zendevex.R;
import com.zendevex.app.base.BaseRecyclerHolder;
import com.zendevex.app.model.entity.CommentsInfo;

public class CommentsContentHolder extends BaseRecyclerHolder<CommentsInfo> {

    @BindView(R.id.im_user_header)
    ImageView im_user_header;

    @BindView(R.id.im_gender)
    ImageView im_gender;

    @BindView(R.id.tv_user_name)
    TextView tv_user_name;

    @BindView(R.id.tv_user_info)
    TextView tv_user_info;

    @BindView(R.id.tv_comments)
    TextView tv_comments;

    public CommentsContentHolder(@NonNull ViewGroup parent) {
        super(parent);
    }

    @Override
    public void initView() {
        super.initView();
        contentView.setOnClickListener(this);
    }

    @Override
    public void bindData() {
        if(data != null){
            // With no headImage the header keeps whatever image it last showed; no placeholder
            // load happens.
            if(!isEmpty(data.headImage)){
                Glide.with(context).asBitmap().placeholder(R.mipmap.test_im).load(data.headImage).into(im_user_header);
            }

            if(!isEmpty(data.content)){
                tv_comments.setText(data.content);
                tv_comments.setVisibility(View.VISIBLE);
            }else {
                // Hidden rather than emptied so an item without content takes no space.
                tv_comments.setVisibility(View.GONE);
            }

            // Concatenating with an empty string turns the age into text, e.g. an age of 25
            // becomes "25".
            tv_user_info.setText(""+data.age);
            if(!isEmpty(data.name)){
                tv_user_name.setText(data.name);
            }else {
                // Set to empty text so a recycled item does not keep the previous commenter's
                // name.
                tv_user_name.setText("");
            }

            // Only the value 2 selects ic_woman; every other value, including 0, falls to ic_man.
            if(data.gender == 2){
                im_gender.setImageResource(R.mipmap.ic_woman);
            }else {
                im_gender.setImageResource(R.mipmap.ic_man);
            }

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_comments_content;
    }
}
