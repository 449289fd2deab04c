/*
 * Builds and binds a tag view for a home item without any RecyclerView. The constructor inflates
 * the layout, stores itself as the view's tag so a caller holding the view can get the holder
 * back, and then looks up the image and distance views. bind fills them from a HomeItemInfo and
 * returns the same root view.
 */
package com.zendevex.app.ui.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zendevex.R;
import com.zendevex.app.model.entity.HomeItemInfo;

public class HomeTagHolder {
    private Context context;
    private View itemView;
    private ImageView headerImage;
    private TextView distanceText;
    private HomeItemInfo itemInfo;

    public HomeTagHolder(LayoutInflater inflater) {
        context = inflater.getContext();
        // Because it is inflated with a null parent, the root's XML layout parameters are not
        // applied until a caller attaches the view.
        itemView = inflater.inflate(R.layout.layout_home_tag, null);
        this.itemView.setTag(this);
        initViews();
    }

    private void initViews() {
        headerImage = itemView.findViewById(R.id.im_user_header);
        distanceText = itemView.findViewById(R.id.tv_distance);
    }

    public HomeItemInfo getItemInfo() {
        return itemInfo;
    }

    public View getRootView() {
        return itemView;
    }

    public View bind(HomeItemInfo info) {
        // The info is stored even when it is null, so getItemInfo always returns whatever was last
        // passed to bind.
        itemInfo = info;
        if (info != null) {
            if (info.coverImage != null) {
                Glide.with(context)
                        .asBitmap()
                        .placeholder(R.mipmap.test_im)
                        .load(info.coverImage).into(headerImage);
            }
            // Distance text that is null, empty or only whitespace hides the label. For example, "
            // " trims to empty and sets the label to GONE.
            if (info.distance != null && !info.distance.trim().isEmpty()) {
                distanceText.setVisibility(View.VISIBLE);
                distanceText.setText(info.distance);
            } else {
                distanceText.setVisibility(View.GONE);
            }
        } else {
            distanceText.setVisibility(View.GONE);
        }
        return itemView;
    }
}
