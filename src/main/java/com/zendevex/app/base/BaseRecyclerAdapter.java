/*
 * List adapter base. createHolder routes placeholder view types before item types, bindHolder
 * feeds list items to holders by position, and recycled app holders get onRelease. Subclasses
 * provide createItemHolder and, for mixed rows, the view type of each position.
 */
package com.zendevex.app.base;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zendevex.app.ui.adapter.holder.DefaultNoDataHolder;
import com.zendevex.app.ui.adapter.holder.DefaultNoNetHolder;
import com.zendevex.base.IBaseRecyclerAdapter;
import com.zendevex.base.IBaseRecyclerHolder;

import java.util.List;

/**
 * The app's list adapter base: TYPE_EMPTY rows get createEmptyHolder, TYPE_LOADING rows
 * createErrorHolder, every other type createItemHolder. Item rows are bound with setData.
 */
public abstract class BaseRecyclerAdapter<H extends BaseRecyclerHolder> extends IBaseRecyclerAdapter {

    /**
     * Stored for subclasses; the base class itself never reads it.
     */
    protected Context context;

    public BaseRecyclerAdapter(Context context, List items) {
        super(items);
        this.context = context;
    }

    /**
     * Returns null unless overridden, so every adapter with item rows overrides it.
     */
    public H createItemHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    public IBaseRecyclerHolder createEmptyHolder(@NonNull ViewGroup parent) {
        return new DefaultNoDataHolder(parent);
    }

    public IBaseRecyclerHolder createErrorHolder(@NonNull ViewGroup parent) {
        return new DefaultNoNetHolder(parent);
    }

    @NonNull
    @Override
    public IBaseRecyclerHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        // The placeholder types are checked first, so an item view type equal to TYPE_EMPTY or
        // TYPE_LOADING gets a placeholder holder instead of an item holder.
        if (viewType == TYPE_EMPTY) return createEmptyHolder(parent);
        if (viewType == TYPE_LOADING) return createErrorHolder(parent);
        return createItemHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void bindHolder(@NonNull IBaseRecyclerHolder holder, int position) {
        // Rows past the list (empty, no-network or add rows) have no item to bind.
        if (items != null && position < items.size()) {
            // The element is passed unchecked; the holder's D has to match the list's element
            // type.
            holder.setData(items.get(position));
        }
    }

    /**
     * The second argument is the view type (see onCreateViewHolder): empty and no-network rows get
     * no item click listener.
     */
    @Override
    public void bindClickListener(IBaseRecyclerHolder holder, int viewType) {
        if (viewType != TYPE_EMPTY && viewType != TYPE_LOADING) {
            super.bindClickListener(holder, viewType);
        }
    }

    @Override
    public void onViewRecycled(@NonNull IBaseRecyclerHolder holder) {
        // Only holders that derive from BaseRecyclerHolder get onRelease; other
        // IBaseRecyclerHolder types are left as they are.
        if (holder instanceof BaseRecyclerHolder) {
            ((BaseRecyclerHolder) holder).onRelease();
        }
    }
}
