/*
 * Shows one task row with its info text and an action label taken from TaskInfo.describe. The two
 * TextView fields are filled by the generated TaskHolder_ViewBinding. Each one is only overwritten
 * when the bound value is non-empty.
 */
package com.zendevex.app.ui.adapter.holder;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.zendevex.R;
import com.zendevex.app.base.BaseRecyclerHolder;
import com.zendevex.app.model.entity.TaskInfo;

public class TaskHolder extends BaseRecyclerHolder<TaskInfo> {

    /**
     * Package-private so the generated binding can assign it.
     */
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
        tv_do_task.setOnClickListener(v -> {});
    }

    @Override
    public void bindData() {
        if (data != null) {
           // An empty value leaves the previous row's text in a recycled view.
           if (!isEmpty(data.task_info)) {
               tv_task_info.setText(data.task_info);
           }
            if (!isEmpty(data.describe)) {
               tv_do_task.setText(data.describe);
            }
        }
    }
}
