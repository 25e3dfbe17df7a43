/*
 * Uploads the live track points of a task: the caller passes the points already encoded in one
 * string, and getMyParams sends it unchanged next to taskid. The nested classes only declare point
 * shapes and do no work here.
 */
package com.jaldaren.kwei.entities.in;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.InputEntity;

import java.util.HashMap;
import java.util.Map;

public class RealTimeTaskTrackPointUploadInEntity extends InputEntity {
    /**
     * Full point shape: a track id and two coordinate pairs, besides the time.
     */
    public static class TrackPoint {
        @Expose
        public int trackid;
        @Expose
        public double lat;
        @Expose
        public double lng;
        @Expose
        public double bdLat;
        @Expose
        public double bdLng;
        /**
         * 定位回调时间
         */
        @Expose
        public long locTime;

    }

    /**
     * Reduced point shape with one coordinate pair and the time, but no track id.
     */
    static public class TrackPointWrapper {
        @Expose
        public double lat;
        @Expose
        public double lng;
        /**
         * 定位回调时间
         */
        @Expose
        public long locTime;

    }

    /**
     * 任务ID
     */
    @Expose
    private String taskid;
    @Expose
    private String trackpoints;

    /**
     * Both fields are private and set only here, so their values are fixed at construction.
     */
    public RealTimeTaskTrackPointUploadInEntity(String taskid, String trackpoints) {
        this.taskid = taskid;
        this.trackpoints = trackpoints;
    }

    @Override
    public Map<String, String> getMyParams() {
        Map<String, String> params = new HashMap<>();
        params.put("taskid", taskid);
        params.put("trackpoints", trackpoints);
        return params;
    }

    @Override
    public Boolean checkInput() {
        return super.checkInput();
    }
}
