/*
 * Shows one received gift as a centre-cropped cover with its count prefixed by "x", so a count of
 * 3 reads "x3".
 */
package com.zendevex.app.ui.adapter.holder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zendevex.R;
import com.zendevex.app.base.BaseRecyclerHolder;
import com.zendevex.app.model.entity.GiftInfo;

public class PersonalGiftHolderItem extends BaseRecyclerHolder<GiftInfo> {

    private TextView countView;

    private ImageView coverView;

    public PersonalGiftHolderItem(ViewGroup parent) {
        super(parent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_gift_item;
    }

    @Override
    public void initViews() {
        // The count is written into the view with id tv_name.
        countView = rootView.findViewById(R.id.tv_name);
        coverView = rootView.findViewById(R.id.im_cover);
    }

    @Override
    public void bindData() {
        if (data != null) {
            countView.setText("x" + data.count);
            if (!isEmpty(data.coverPath)) {
                // This load sets no placeholder, unlike the gift list row, and runs only when a
                // cover path is present.
                Glide.with(context).asBitmap().centerCrop().load(data.coverPath).into(coverView);
            }
        }
    }
}
