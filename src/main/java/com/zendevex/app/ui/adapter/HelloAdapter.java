/*
 * Renders a list of strings as HelloHolder rows, with everything else inherited from
 * BaseRecyclerAdapter.
 */
package com.zendevex.app.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zendevex.app.base.BaseRecyclerAdapter;
import com.zendevex.app.ui.adapter.holder.HelloHolder;

import java.util.List;

public class HelloAdapter extends BaseRecyclerAdapter<HelloHolder> {
    public HelloAdapter(Context context, List<String> items) {
        super(context, items);
    }

    @Override
    public HelloHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        return new HelloHolder(parent);
    }
}
