package com.zendevex.app.ui.adapter.holder;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zendevex.R;
import com.zendevex.app.base.BaseRecyclerHolder;

/**
 * Shows one photo, loaded from the path string it is bound to.
 */
public class PhotoHolder extends BaseRecyclerHolder<String> {

    private ImageView photoView;


    public PhotoHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_photo;
    }

    @Override
    public void initViews() {
        photoView = itemView.findViewById(R.id.im_photo);
        photoView.setOnClickListener(this);
    }

    @Override
    public void bindData() {
        // When isEmpty reports the path empty, no load runs and the recycled view keeps whatever
        // image it last showed.
        if (!isEmpty(data)) {
            Glide.with(context)
                    .asBitmap()
                    .placeholder(R.mipmap.test_im)
                    .load(data)
                    .into(photoView);
        }
    }
}
