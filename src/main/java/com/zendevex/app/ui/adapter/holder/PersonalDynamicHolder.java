/*
 * Shows a profile's dynamic posts as a nested list. initViews creates one list, hands it to a
 * PersonalDynamicAdapter, and attaches that adapter. bindData refills the same list from the
 * current PersonalDynamicInfo and notifies the adapter. Taps on the next arrow and, after a bind,
 * on inner items reach the same item click listener.
 */
package com.zendevex.app.ui.adapter.holder;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zendevex.R;
import com.zendevex.app.base.BaseRecyclerHolder;
import com.zendevex.app.model.entity.DynamicInfo;
import com.zendevex.app.model.entity.PersonalDynamicInfo;
import com.zendevex.app.ui.adapter.PersonalDynamicAdapter;

import java.util.ArrayList;
import java.util.List;

public class PersonalDynamicHolder extends BaseRecyclerHolder<PersonalDynamicInfo> {

    private RecyclerView recyclerView;
    private PersonalDynamicAdapter dynamicAdapter;
    private List<DynamicInfo> dynamicItems;

    public PersonalDynamicHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_personal_dynamic;
    }

    @Override
    public void initViews() {
        // This list object is given to the adapter below and later refilled in place rather than
        // replaced.
        dynamicItems = new ArrayList<>();
        rootView.findViewById(R.id.im_next).setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, PersonalDynamicHolder.this);
            }
        });
        dynamicAdapter = new PersonalDynamicAdapter(context, dynamicItems);
        recyclerView = rootView.findViewById(R.id.rv_layout_content);
        recyclerView.setAdapter(dynamicAdapter);
    }

    @Override
    public void bindData() {
        // The listener is passed down on each bind rather than in initViews, so one set after the
        // views were built still reaches the inner items.
        if (itemClickListener != null) {
            dynamicAdapter.setItemClickListener(itemClickListener);
        }
        // The list is cleared first, so null data or a null dynamicList leaves the inner list
        // empty instead of showing the previous profile's posts.
        dynamicItems.clear();
        if (data != null && data.dynamicList != null) {
            dynamicItems.addAll(data.dynamicList);
        }
        dynamicAdapter.notifyDataSetChanged();
    }
}
