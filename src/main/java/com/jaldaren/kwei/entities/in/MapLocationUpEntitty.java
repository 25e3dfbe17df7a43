/*
 * Uploads tracked map points: the constructor takes them as a single string, which getMyParams
 * sends unchanged under the key trackpoints.
 */
package com.jaldaren.kwei.entities.in;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.InputEntity;

import java.util.HashMap;
import java.util.Map;

public class MapLocationUpEntitty extends InputEntity {

    @Expose
    private String trackpoints;

    public MapLocationUpEntitty(String trackpoints) {
        this.trackpoints = trackpoints;
    }

    @Override
    public Map<String, String> getMyParams() {
        Map<String, String> maps = new HashMap<>();
        maps.put("trackpoints", trackpoints);
        return maps;
    }

    /**
     * One point of a track with a track id, plain and bd-prefixed coordinates and a location time;
     * nothing in this class converts these into the trackpoints string, so the caller builds it.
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
        @Expose
        public long locTime;
    }
}
