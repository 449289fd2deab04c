/*
 * Shows string entries as PhotoHolder rows and, when addEnabled is non-zero, adds one
 * PhotoAddHolder slot while there are fewer than maxCount entries. getItemCount decides whether
 * that slot exists. getEmptyViewType always returns TYPE_ADD, which createItemHolder maps to
 * PhotoAddHolder.
 */
package com.zendevex.app.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zendevex.app.base.BaseRecyclerAdapter;
import com.zendevex.app.base.BaseRecyclerHolder;
import com.zendevex.app.ui.adapter.holder.PhotoAddHolder;
import com.zendevex.app.ui.adapter.holder.PhotoHolder;

import java.util.List;

public class PhotoAdapter extends BaseRecyclerAdapter {
    public static final int TYPE_ADD = 1;
    public int maxCount = 9;
    /**
     * Used as a flag: any non-zero value enables the add slot, and 0 disables it.
     */
    public int addEnabled;

    public PhotoAdapter(Context context, List<String> items) {
        super(context, items);
    }

    @Override
    public int getEmptyViewType(int position) {
        return TYPE_ADD;

    }
    @Override
    public BaseRecyclerHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ADD) {
            return new PhotoAddHolder(parent);
        }
        return new PhotoHolder(parent);
    }

    /**
     * Both setters return this so calls can be chained after the constructor.
     */
    public PhotoAdapter setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public PhotoAdapter setAddEnabled(int addEnabled) {
        this.addEnabled = addEnabled;
        return this;
    }

    @Override
    public int getItemCount() {
        if (addEnabled != 0) {
            // one extra slot for the add button until the maximum is reached
            if (items == null) return 1;
            // With maxCount 9, 4 entries give 5 rows, while 9 or more entries give exactly their
            // own count with no add slot.
            return items.size() >= maxCount ? items.size() : items.size() + 1;
        } else {
            return items != null ? items.size() : 0;
        }
    }
}
