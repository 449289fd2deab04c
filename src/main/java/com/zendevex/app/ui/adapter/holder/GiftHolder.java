/*
 * Binds one gift entry into a list row. initViews looks up the cover, name, count and selection
 * icon, and bindData fills them from the current GiftInfo, loading the cover through Glide and
 * showing the icon only for a selected gift.
 */
package com.zendevex.app.ui.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zendevex.R;
import com.zendevex.app.base.BaseRecyclerHolder;
import com.zendevex.app.model.entity.GiftInfo;

public class GiftHolder extends BaseRecyclerHolder<GiftInfo> {
    private ImageView iconView, coverImageView;
    private TextView nameView, countView;

    public GiftHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_gift_list_item;
    }

    @Override
    public void initViews() {
        coverImageView = rootView.findViewById(R.id.im_cover);
        nameView = rootView.findViewById(R.id.tv_name);
        countView = rootView.findViewById(R.id.tv_count);
        iconView = rootView.findViewById(R.id.icon);
    }

    @Override
    public void bindData() {
        if (data != null) {
            // The cover is requested only when a path is present. Otherwise the view keeps the
            // image it already shows.
            if (!isEmpty(data.coverPath)){
                Glide.with(context)
                        .asBitmap()
                        .placeholder(R.mipmap.test_im)
                        .load(data.coverPath).into(coverImageView);
            }
            if (!isEmpty(data.name))
                nameView.setText(data.name);
            // Concatenating with an empty string turns the numeric count into text, so a count of
            // 3 shows "3". A bare int passed to setText would be read as a resource id.
            countView.setText("" + data.count);
            if (data.selected)
                iconView.setVisibility(View.VISIBLE);
            else
                iconView.setVisibility(View.GONE);
        } else {
            // With no data, the selection icon is hidden.
            iconView.setVisibility(View.GONE);
        }
    }
}
