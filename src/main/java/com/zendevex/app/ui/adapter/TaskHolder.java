/*
 * Row for one EnergyInfo.Task: tv_task_info shows its name and tv_do_task shows a status label
 * followed by the count. Taps on tv_do_task reach the item click listener only when the task's
 * status is 1.
 */
package com.zendevex.app.ui.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.zendevex.R;
import com.zendevex.app.base.BaseRecyclerHolder;
import com.zendevex.app.model.entity.EnergyInfo;

public class TaskHolder extends BaseRecyclerHolder<EnergyInfo.Task> {
    @BindView(R.id.tv_task_info)
    TextView tv_task_info;
    @BindView(R.id.tv_do_task)
    TextView tv_do_task;

    public TaskHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_task_item;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Taps on status 0 or 2 tasks, and taps before data is set, are dropped.
        tv_do_task.setOnClickListener(v -> {
            if (data != null && data.status == 1)
                if (itemClickListener != null)
                    itemClickListener.onItemClick(v, this);
        });
    }

    @Override
    public void bindData() {
        if (data == null) return;
        // When isEmpty reports the name as empty, tv_task_info keeps its previous text.
        if (!isEmpty(data.name)) {
            tv_task_info.setText(data.name);
        }
        // For example, status 1 with count 5 shows "领取5"; a status outside 0 to 2 leaves
        // tv_do_task unchanged.
        switch (data.status) {
            case 0:
                tv_do_task.setText("未完成" + data.count);
                break;
            case 1:
                tv_do_task.setText("领取" + data.count);
                break;
            case 2:
                tv_do_task.setText("已领取" + data.count);
                break;
        }
    }
}
