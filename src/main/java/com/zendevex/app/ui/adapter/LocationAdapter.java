/*
 * Lists LocationChooseDialog.ItemInfo entries as LocationHolder rows and leaves all other
 * behaviour to BaseRecyclerAdapter.
 */
package com.zendevex.app.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zendevex.app.base.BaseRecyclerAdapter;
import com.zendevex.app.ui.adapter.holder.LocationHolder;
import com.zendevex.app.ui.dialog.LocationChooseDialog;

import java.util.List;

public class LocationAdapter extends BaseRecyclerAdapter<LocationHolder> {
    public LocationAdapter(Context context, List<LocationChooseDialog.ItemInfo> items) {
        super(context, items);
    }

    @Override
    public LocationHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        return new LocationHolder(parent);
    }
}
