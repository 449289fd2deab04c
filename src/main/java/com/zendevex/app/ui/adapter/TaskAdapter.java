/*
 * Lists EnergyInfo.Task entries as TaskHolder rows; the holder's button forwards taps only for
 * tasks with status 1.
 */
package com.zendevex.app.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zendevex.app.base.BaseRecyclerAdapter;
import com.zendevex.app.model.entity.EnergyInfo;

import java.util.List;

public class TaskAdapter extends BaseRecyclerAdapter<TaskHolder> {
    public TaskAdapter(Context context, List<EnergyInfo.Task> items) {
        super(context, items);
    }

    @Override
    public TaskHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        return new TaskHolder(parent);
    }
}
