/*
 * Builds an EnergyInfo from the energy response in the inherited data field: the total and day
 * status, plus one Task per taskList entry, in response order.
 */
package com.zendevex.app.model;

import com.zendevex.app.model.entity.EnergyInfo;
import com.zendevex.http.BaseModel;

import java.util.List;

public class EnergyModel extends BaseModel<EnergyModel.DataBean> {

    public static class DataBean {

        public int energyId;
        public int energyNum;
        public int dayType;
        public List<TaskListBean> taskList;

        public static class TaskListBean {

            public int id;
            public String taskName;
            public int energyNum;
            public int taskType;
            public int taskNum;
            public int taskTypeNum;
            public String taskUrlIos;
            public String taskUrlAnd;
        }
    }

    public EnergyInfo getInfo() {
        EnergyInfo info = new EnergyInfo();
        // A null body returns a fresh EnergyInfo. The task loop below adds to info.taskList
        // without assigning it, so it relies on EnergyInfo creating that list.
        if (data == null) {
            return info;
        }
        info.count = data.energyNum;
        info.status = data.dayType;
        if (data.taskList != null) {
            for (DataBean.TaskListBean temp : data.taskList) {
                EnergyInfo.Task task = new EnergyInfo.Task();
                task.id = temp.id;
                task.count = temp.energyNum;
                task.name = temp.taskName;
                // Task status takes taskNum; taskType, taskTypeNum and both URLs are not carried
                // over.
                task.status = temp.taskNum;
                info.taskList.add(task);
            }
        }
        return info;
    }
}
