/*
 * Requests a page of tasks filtered by status and task type. The constants are the task-type codes
 * callers pass, with the empty string meaning all tasks.
 */
package com.jaldaren.kwei.entities.in;

import com.jaldaren.kwei.common.entities.InputEntity;

import java.util.HashMap;
import java.util.Map;

public class TaskListInEntity extends InputEntity
{
    /**
     * The codes are strings because they travel as map values. TASK_TYPE_ALL_TASK is empty, so an
     * unfiltered request still sends a taskType key with an empty value.
     */
    public static final String TASK_TYPE_INDIVIDUAL_REDO_TASK = "1";
    public static final String TASK_TYPE_POPULAR_REDO_TASK = "2";
    public static final String TASK_TYPE_PATROL_TASK = "3";
    public static final String TASK_TYPE_POLICE_PATROL_TASK = "4";
    public static final String TASK_TYPE_ALL_TASK = "";

    public String tasktype;
    public String page;
    public String rows;
    public String status;

    /**
     * The parameter order is page, rows, status, tasktype, which differs from the field order, so
     * the type must be passed last.
     */
    public TaskListInEntity(String page, String rows, String status, String tasktype)
    {
        this.tasktype = tasktype;
        this.page = page;
        this.rows = rows;
        this.status = status;
    }

    @Override
    public Map<String, String> getMyParams()
    {
        Map<String, String> params = new HashMap<String, String>();
        // This is sent as camel-case taskType, while TaskListViewModeMapInEntity sends lower-case
        // tasktype.
        params.put("taskType", tasktype);
        params.put("status", status);
        params.put("page", page);
        params.put("rows", rows);
        return params;
    }


}
