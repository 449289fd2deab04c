/*
 * Displays GiftInfo items as PersonalGiftHolderItem rows through the raw BaseRecyclerAdapter type.
 */
package com.zendevex.app.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zendevex.app.base.BaseRecyclerAdapter;
import com.zendevex.app.base.BaseRecyclerHolder;
import com.zendevex.app.model.entity.GiftInfo;
import com.zendevex.app.ui.adapter.holder.PersonalGiftHolderItem;

import java.util.List;

public class PersonalGiftListAdapter extends BaseRecyclerAdapter {
    public PersonalGiftListAdapter(Context context, List<GiftInfo> items) {
        super(context, items);
    }

    @Override
    public BaseRecyclerHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        return new PersonalGiftHolderItem(parent);
    }
}
