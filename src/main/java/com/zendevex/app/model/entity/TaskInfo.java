/*
 * Plain pair of strings, task_info and describe; the empty constructor leaves both null.
 */
package com.zendevex.app.model.entity;

public class TaskInfo {

    public String task_info;
    public String describe;

    public TaskInfo() {
    }

    public TaskInfo(String task_info, String describe) {
        this.task_info = task_info;
        this.describe = describe;
    }
}
