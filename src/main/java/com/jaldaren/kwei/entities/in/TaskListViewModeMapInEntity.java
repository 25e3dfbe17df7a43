/*
 * Sends a single task type under the lower-case key tasktype; a null type goes into the map as a
 * null value.
 */
package com.jaldaren.kwei.entities.in;

import com.jaldaren.kwei.common.entities.InputEntity;

import java.util.HashMap;
import java.util.Map;

public class TaskListViewModeMapInEntity extends InputEntity
{
    public String tasktype;

    public TaskListViewModeMapInEntity(String tasktype)
    {
        this.tasktype = tasktype;
    }

    @Override
    public Map<String, String> getMyParams()
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("tasktype", tasktype);
        return params;
    }
}
