/*
 * Profile adapter that takes each row's view type from the item itself and builds one holder class
 * per type. The placeholder types are routed by BaseRecyclerAdapter before createItemHolder is
 * reached.
 */
package com.zendevex.app.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zendevex.app.base.BaseRecyclerAdapter;
import com.zendevex.app.base.BaseRecyclerHolder;
import com.zendevex.app.model.entity.Item;
import com.zendevex.app.ui.adapter.holder.PersonalDynamicHolder;
import com.zendevex.app.ui.adapter.holder.PersonalGiftHolder;
import com.zendevex.app.ui.adapter.holder.PersonalInfoHolder;
import com.zendevex.app.ui.adapter.holder.PersonalPhotoHolder;

import java.util.List;

/**
 * Profile page rows. Each item's itemType picks its row: 1 info, 5 photos, 6 gifts, 7 dynamics.
 */
public class PersonalAdapter extends BaseRecyclerAdapter {
    /**
     * These values must not coincide with TYPE_EMPTY or TYPE_LOADING, which createHolder checks
     * first.
     */
    private static final int TYPE_PHOTO = 5, TYPE_GIFT = 6, TYPE_DYNAMIC = 7;

    public PersonalAdapter(Context context, List items) {
        super(context, items);
    }

    @Override
    public int getViewTypeAt(int position) {
        // Every item must be an Item, since its itemType is used as the view type.
        return ((Item) items.get(position)).itemType;
    }

    @Override
    public BaseRecyclerHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 and any other value get the info row.
        switch (viewType) {
            // An item with itemType 6, for example, gets a PersonalGiftHolder.
            case TYPE_PHOTO:
                return new PersonalPhotoHolder(parent);
            case TYPE_GIFT:
                return new PersonalGiftHolder(parent);
            case TYPE_DYNAMIC:
                return new PersonalDynamicHolder(parent);
            default:
                return new PersonalInfoHolder(parent);
        }
    }
}
