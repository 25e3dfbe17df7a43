/*
 * Progress query for a task: taskId, lat and lng are copied into a new map on each call, and the
 * two coordinates are sent even though only taskId carries @Expose. Null values stay as null
 * entries.
 */
package com.jaldaren.kwei.entities.in;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.InputEntity;

import java.util.HashMap;
import java.util.Map;

public class QueryMyPolicePatrolTaskProgressInEntity extends InputEntity {

    @Expose
    public String taskId;

    public String lat;

    public String lng;

    public QueryMyPolicePatrolTaskProgressInEntity(String taskId, String lat, String lng) {
        this.taskId = taskId;
        this.lat = lat;
        this.lng = lng;
    }

    @Override
    public Map<String, String> getMyParams() {
        Map<String, String> params = new HashMap<>();
        params.put("taskId", taskId);
        params.put("lat",lat);
        params.put("lng",lng);

        return params;
    }
}
