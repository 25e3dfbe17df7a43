/*
 * Marks a patrol task as done by sending its taskid; getMyParams puts the id into a new map as is,
 * so a null id goes in as a null value.
 */
package com.jaldaren.kwei.entities.in;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.InputEntity;

import java.util.HashMap;
import java.util.Map;

public class PatrolTaskDoneInEntity extends InputEntity {
    @Expose
    public String taskid;

    public PatrolTaskDoneInEntity(String taskid) {
        this.taskid = taskid;
    }

    @Override
    public Map<String, String> getMyParams() {
        Map<String, String> params = new HashMap<>();
        params.put("taskid", taskid);
        return params;
    }
}
