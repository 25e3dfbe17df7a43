/*
 * Response of the redo task list call. getListData orders the received tasks by straight-line
 * distance from the device's current location, nearest first, using Baidu's LatLng and
 * DistanceUtil.
 */
package com.jaldaren.kwei.entities.out;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.util.DecimalUtil;
import com.jaldaren.kwei.common.util.LocationUtil;
import com.jaldaren.kwei.common.util.ListUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 热点重做任务列表接口response实体类
 */
public class PopularRedoTaskListOutEntity extends BaseListOutEntity {

    /**
     * String codes for a task's cansnatch field; PopularRedoTaskOutEntity.canSnatch tests for the
     * same literal "1".
     */
    public static final String TASK_CAN_SNATCH = "1";    // 可以抢

    public static final String TASK_CANNOT_SNATCH = "0";    // 不可以抢

    private static final long serialVersionUID = 415265707009583303L;

    @Expose
    public ArrayList<PopularRedoTaskOutEntity> tasks;    // 热点重做任务列表

    /**
     * Sorts tasks in place and returns that same list, so the field itself keeps the new order
     * afterwards; when ListUtil.isEmpty reports no tasks, a new empty list is returned instead.
     */
    public ArrayList<PopularRedoTaskOutEntity> getListData() {
        ArrayList<PopularRedoTaskOutEntity> data = new ArrayList<>();
        if (ListUtil.isEmpty(tasks)) {
            return data;
        }
        // The location is read once before sorting, so every comparison measures against the same
        // point.
        final LatLng myLoction = LocationUtil.getLocation();
        Collections.sort(tasks, new Comparator<PopularRedoTaskOutEntity>() {

            @Override
            public int compare(PopularRedoTaskOutEntity lhs, PopularRedoTaskOutEntity rhs) {
                double lLatitude = DecimalUtil.parseDoubleOrZero(lhs.lat);
                double lLongitude = DecimalUtil.parseDoubleOrZero(lhs.lng);
                double rLatitude = DecimalUtil.parseDoubleOrZero(rhs.lat);
                double rLongitude = DecimalUtil.parseDoubleOrZero(rhs.lng);

                // Each comparison builds both points from the string coordinates and measures each
                // one's distance to the stored location.
                LatLng lLatLng = new LatLng(lLatitude, lLongitude);
                LatLng rLatLng = new LatLng(rLatitude, rLongitude);

                double lDistance = DistanceUtil.getDistance(lLatLng, myLoction);                    // 距离左顶点
                double rDistance = DistanceUtil.getDistance(rLatLng, myLoction);                    // 距离右顶点

                // Double.compare gives ascending order: a task 300 m away sorts before one 1,200 m
                // away.
                return Double.compare(lDistance, rDistance);
            }
        });
        return tasks;
    }

}
