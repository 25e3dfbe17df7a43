/*
 * Ends a task by sending taskId, lat and lng as three parameters, each put even when null.
 */
package com.jaldaren.kwei.entities.in;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.InputEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 结束巡逻任务信息
 */
public class EndPolicePatrolTaskInEntity extends InputEntity {

    @Expose
    public String taskId;

    public String lat;
    public String lng;

    public EndPolicePatrolTaskInEntity(String taskId, String lat, String lng) {
        this.taskId = taskId;
        this.lat = lat;
        this.lng = lng;
    }

    @Override
    public Map<String, String> getMyParams() {
        Map<String, String> map = new HashMap<>();
        map.put("taskId", taskId);
        map.put("lat", lat);
        map.put("lng", lng);

        return map;
    }

}
