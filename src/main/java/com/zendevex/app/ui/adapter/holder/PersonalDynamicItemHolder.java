/*
 * Shows the first image of one dynamic post as a thumbnail and reports taps on it, with this
 * holder, to the item click listener.
 */
package com.zendevex.app.ui.adapter.holder;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zendevex.R;
import com.zendevex.app.base.BaseRecyclerHolder;
import com.zendevex.app.model.entity.DynamicInfo;

public class PersonalDynamicItemHolder extends BaseRecyclerHolder<DynamicInfo> {

    private ImageView photoView;

    public PersonalDynamicItemHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_personal_dynamic_item;
    }

    @Override
    public int getViewType() {
        // Returns the same fixed view type, -2, that HelloHolder uses.
        return -2;
    }

    @Override
    public void initViews() {
        photoView = rootView.findViewById(R.id.im_photo_d);
        photoView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, PersonalDynamicItemHolder.this);
            }
        });
    }

    @Override
    public void bindData() {
        // Only images.get(0) is loaded. A null or empty image list skips the load entirely, and
        // the size check keeps get(0) from failing.
        if (data != null && data.images != null && data.images.size() > 0) {
            Glide.with(context)
                    .asBitmap()
                    .placeholder(R.mipmap.test_im)
                    .load(data.images.get(0)).into(photoView);
        }
    }
}
