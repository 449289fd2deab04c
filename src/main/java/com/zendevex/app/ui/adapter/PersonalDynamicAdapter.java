/*
 * Shows DynamicInfo items as PersonalDynamicItemHolder rows; because the raw BaseRecyclerAdapter
 * type is used, createItemHolder returns a plain BaseRecyclerHolder.
 */
package com.zendevex.app.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zendevex.app.base.BaseRecyclerAdapter;
import com.zendevex.app.base.BaseRecyclerHolder;
import com.zendevex.app.model.entity.DynamicInfo;
import com.zendevex.app.ui.adapter.holder.PersonalDynamicItemHolder;

import java.util.List;

public class PersonalDynamicAdapter extends BaseRecyclerAdapter {
    public PersonalDynamicAdapter(Context context, List<DynamicInfo> items) {
        super(context, items);
    }

    @Override
    public BaseRecyclerHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        return new PersonalDynamicItemHolder(parent);
    }
}
