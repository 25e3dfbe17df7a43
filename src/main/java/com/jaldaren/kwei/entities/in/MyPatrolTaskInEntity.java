/*
 * Request for one patrol task that holds the task id utid and the task type mcsys; getMyParams
 * copies both into a new map on each call, keeping null values, which HashMap accepts.
 */
package com.jaldaren.kwei.entities.in;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.InputEntity;

import java.util.HashMap;
import java.util.Map;

public class MyPatrolTaskInEntity extends InputEntity {
    /**
     * 任务ID
     */
    @Expose
    public String utid;
    /**
     * 任务类型
     */
    @Expose
    public String mcsys;

    public MyPatrolTaskInEntity(String utid, String mcsys) {
        this.utid = utid;
        this.mcsys = mcsys;
    }

    @Override
    public Map<String, String> getMyParams() {
        Map<String, String> params = new HashMap<>();
        params.put("utid", utid);
        params.put("mcsys", mcsys);
        return params;
    }
}
