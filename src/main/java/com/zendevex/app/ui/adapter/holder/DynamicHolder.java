/*
 * Shows one feed post from a DynamicInfo: author header, name, an age badge tinted by sex,
 * address, text, praise and comment counts, a delete button only for the current user's own posts,
 * and a nested photo list. initView builds a PhotoAdapter over the holder's photoList and wires
 * clicks; bindData then updates the views and refills that same list before notifying the adapter,
 * so initView must run first. Clicks on the buttons and the item view go to the holder itself,
 * while photo clicks are forwarded to the holder's itemClickListener with the photo's data in the
 * view tag.
 */
package com.zendevex.app.ui.adapter.holder;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.zendevex.R;
import com.zendevex.app.base.BaseRecyclerHolder;
import com.zendevex.app.model.entity.DynamicInfo;
import com.zendevex.app.ui.adapter.PhotoAdapter;
import com.zendevex.app.utils.UserUtils;
import com.zendevex.base.IBaseRecyclerAdapter;
import com.zendevex.base.IBaseRecyclerHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态
 */
public class DynamicHolder extends BaseRecyclerHolder<DynamicInfo> implements View.OnClickListener{

    @BindView(R.id.im_user_header)
    ImageView im_user_header;

    @BindView(R.id.mb_delete)
    MaterialButton mb_delete;

    @BindView(R.id.tv_user_name)
    TextView tv_user_name;

    @BindView(R.id.mb_user_info)
    MaterialButton mb_user_info;

    @BindView(R.id.mb_address)
    MaterialButton mb_address;

    @BindView(R.id.mb_praise)
    MaterialButton mb_praise;

    @BindView(R.id.mb_comments)
    MaterialButton mb_comments;

    @BindView(R.id.mb_report)
    MaterialButton mb_report;

    @BindView(R.id.tv_dynamic_text)
    TextView tv_dynamic_text;

    @BindView(R.id.rv_dynamic_photo)
    RecyclerView rv_dynamic_photo;

    private PhotoAdapter photoAdapter;

    /**
     * Backing list shared with photoAdapter; bindData changes it in place so the adapter sees the
     * new images.
     */
    private List<String> photoList;

    public DynamicHolder(@NonNull ViewGroup parent) {
        super(parent);
    }

    private void setClickListeners() {
        mb_report.setOnClickListener(this);
        mb_comments.setOnClickListener(this);
        mb_praise.setOnClickListener(this);
        mb_delete.setOnClickListener(this);
        // itemView is included so a tap anywhere on the post also reaches the holder's onClick.
        itemView.setOnClickListener(this);
    }

    @Override
    public void initView() {
        super.initView();
        photoList = new ArrayList<>();
        photoAdapter = new PhotoAdapter(context, photoList);
        photoAdapter.setItemClickListener(new IBaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, IBaseRecyclerHolder holder) {
                // With no outer listener set, a photo click is dropped.
                if(itemClickListener != null){
                    // The tapped photo's data travels in the view tag, because the listener
                    // receives this DynamicHolder rather than the photo's own holder.
                    v.setTag(holder.data);
                    itemClickListener.onItemClick(v, DynamicHolder.this);
                }
            }
        });
        rv_dynamic_photo.setAdapter(photoAdapter);
        setClickListeners();
    }

    @Override
    public void bindData() {
        if(data != null){
            if(data.images != null)
                photoList.addAll(data.images);
            if(!isEmpty(data.headImage))
                Glide.with(context).load(data.headImage).into(im_user_header);

            // With no name the previous text stays; unlike the address and content, the name is
            // not cleared.
            if(!isEmpty(data.name)){
                tv_user_name.setText(data.name);
            }

            if(!isEmpty(data.address)){
                mb_address.setVisibility(View.VISIBLE);
                mb_address.setText(data.address);
            }else {
                mb_address.setVisibility(View.GONE);
            }

            if(!isEmpty(data.content)){
                tv_dynamic_text.setVisibility(View.VISIBLE);
                tv_dynamic_text.setText(data.content);
            }else {
                tv_dynamic_text.setVisibility(View.GONE);
            }

            // Any nonzero starStatus counts as praised and gets the first icon tint and text
            // color; only 0 gets the second pair.
            if(data.starStatus != 0){
                mb_praise.setIconTint(ColorStateList.valueOf(Color.parseColor("#FF5855")));
                mb_praise.setTextColor(ColorStateList.valueOf(Color.parseColor("#FF5855")));
            }else {
                mb_praise.setIconTint(ColorStateList.valueOf(Color.parseColor("#BCBCBC")));
                mb_praise.setTextColor(ColorStateList.valueOf(Color.parseColor("#000000")));
            }
            mb_user_info.setText(String.valueOf(data.age));
            // A sex value of 1 picks one badge tint; every other value, including 0, gets the
            // other.
            if(data.sex == 1)
                mb_user_info.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#5BA8FF")));
            else
                mb_user_info.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#FF5855")));

            // Counts are shown as plain numbers, e.g. a starCount of 12 gives "12".
            mb_praise.setText(""+data.starCount);
            mb_comments.setText(""+data.commentsCount);

            // The delete button appears only when the post's userId equals UserUtils.getId().
            if(data.userId == UserUtils.getId()){
                mb_delete.setVisibility(View.VISIBLE);
            }else {
                mb_delete.setVisibility(View.GONE);
            }

            // Refilled from data.images on each bind so a recycled holder shows only this post's
            // photos; a null or empty image list hides the photo view.
            photoList.clear();
            if(data.images != null && data.images.size() > 0){
                rv_dynamic_photo.setVisibility(View.VISIBLE);
                photoList.addAll(data.images);
            }else {
                rv_dynamic_photo.setVisibility(View.GONE);
            }
            // Notified after the list change so the nested adapter redraws from the new contents.
            photoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_dynamic;
    }
}
