/*
 * Hosts a nested RecyclerView backed by a DynamicCommentsAdapter that shares the holder's
 * commentsList. initView creates the list and adapter, and bindData refills that same list and
 * notifies the adapter, so initView must run first.
 */
package com.zendevex.app.ui.adapter.holder;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zendevex.R;
import com.zendevex.app.base.BaseRecyclerHolder;
import com.zendevex.app.ui.adapter.DynamicCommentsAdapter;

import java.util.ArrayList;
import java.util.List;

public class DynamicCommentsHolder extends BaseRecyclerHolder {

    @BindView(R.id.rv_layout_content)
    RecyclerView rv_layout_content;

    private DynamicCommentsAdapter adapter;

    /**
     * The same list instance the adapter was given, so changes here show up after
     * notifyDataSetChanged.
     */
    private List commentsList;

    public DynamicCommentsHolder(@NonNull ViewGroup parent) {
        super(parent);
    }

    @Override
    public void initView() {
        super.initView();
        commentsList = new ArrayList();
        adapter = new DynamicCommentsAdapter(context, commentsList);
        rv_layout_content.setAdapter(adapter);
    }

    @Override
    public void bindData() {
        // Clearing first keeps the count at three on every rebind instead of growing; the entries
        // are plain Objects, not taken from data.
        commentsList.clear();
        commentsList.add(new Object());
        commentsList.add(new Object());
        commentsList.add(new Object());
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_dynamic_comments;
    }
}
