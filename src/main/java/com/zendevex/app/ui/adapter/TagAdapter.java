/*
 * Shows a mixed list of tag rows and title rows. Each element must be an Item, and its itemType
 * selects TagTitleHolder for TYPE_TITLE and TagHolder for anything else.
 */
package com.zendevex.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zendevex.app.base.BaseRecyclerAdapter;
import com.zendevex.app.base.BaseRecyclerHolder;
import com.zendevex.app.model.entity.Item;
import com.zendevex.app.ui.adapter.holder.TagHolder;
import com.zendevex.app.ui.adapter.holder.TagTitleHolder;

import java.util.List;

public class TagAdapter extends BaseRecyclerAdapter {
    /**
     * These values must match the itemType stored in each Item.
     */
    public static final int TYPE_NORMAL = 0, TYPE_TITLE = 1;

    public TagAdapter(Context context, List items) {
        super(context, items);
    }

    @Override
    public int getViewTypeAt(int position) {
        // A non-Item element makes this cast throw ClassCastException.
        return ((Item)items.get(position)).itemType;
    }

    @Override
    public BaseRecyclerHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_TITLE) {
            return new TagTitleHolder(parent);
        }
        // TYPE_NORMAL and any unknown type both fall through to TagHolder.
        return new TagHolder(parent);
    }

    public interface OnLongClickListener {
        boolean onItemLongClick(View view, TagHolder holder);
    }


}
