/*
 * Sends one task id under the lower-case key taskid, even though the field is taskId, and adds no
 * input check of its own.
 */
package com.jaldaren.kwei.entities.in;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.InputEntity;

import java.util.HashMap;
import java.util.Map;

public class TaskSnatchInEntity extends InputEntity
{
    @Expose
    public String taskId;

    public TaskSnatchInEntity(String taskId)
    {
        this.taskId = taskId;
    }

    @Override
    public Map<String, String> getMyParams()
    {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("taskid", taskId);
        return params;
    }
}
