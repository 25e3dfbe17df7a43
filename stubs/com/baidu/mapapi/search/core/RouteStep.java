// Plain stand-in for the Baidu map SDK's com.baidu.mapapi.search.core.RouteStep (vendor SDK, not on
// Maven Central): one leg of a route line (distance in metres, duration in seconds, its points).
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class RouteStep {
    private int distance;
    private int duration;
    private List<LatLng> wayPoints;

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public List<LatLng> getWayPoints() {
        return wayPoints;
    }

    public void setWayPoints(List<LatLng> wayPoints) {
        this.wayPoints = wayPoints;
    }
}
