/*
 * Shows one place from the location chooser: title, address, and a check icon when the place is
 * selected. Taps anywhere on the row go to the item click listener along with this holder.
 */
package com.zendevex.app.ui.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendevex.R;
import com.zendevex.app.base.BaseRecyclerHolder;
import com.zendevex.app.ui.dialog.LocationChooseDialog;

public class LocationHolder extends BaseRecyclerHolder<LocationChooseDialog.ItemInfo> {
    private ImageView iconView;
    private TextView nameView;
    private TextView addressView;

    public LocationHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_location_item;
    }

    @Override
    public void initViews() {
        iconView = rootView.findViewById(R.id.im_address_icon);
        nameView = rootView.findViewById(R.id.tv_name);
        addressView = rootView.findViewById(R.id.tv_address);
        // The icon starts hidden until bindData sets it from the selected flag.
        iconView.setVisibility(View.GONE);
        rootView.setOnClickListener(v -> {
            // The listener is read at click time, so one set after initViews still receives taps.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, LocationHolder.this);
            }
        });
    }

    @Override
    public void bindData() {
        // Each field is set on every bind, falling back to empty text, so a reused row does not
        // keep the previous place's title or address.
        nameView.setText(data != null && !isEmpty(data.title) ? data.title : "");
        addressView.setText(data != null && !isEmpty(data.address) ? data.address : "");
        iconView.setVisibility(data != null && data.selected ? View.VISIBLE : View.GONE);
    }
}
