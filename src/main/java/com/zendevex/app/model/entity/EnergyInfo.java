/*
 * Holds a count and a status plus a list of Task entries, each with an id, a name, a count and a
 * status.
 */
package com.zendevex.app.model.entity;

import java.util.ArrayList;
import java.util.List;

public class EnergyInfo {

    public int count;
    public int status;
    /**
     * Starts as an empty ArrayList, so readers see no tasks rather than null until the list is
     * replaced.
     */
    public List<Task> taskList = new ArrayList<>();

    public static class Task{

        public int id;
        public String name;
        public int count;
        public int status;
    }
}
