// Plain stand-in for the Baidu map SDK's com.baidu.mapapi.search.core.RouteNode (vendor SDK, not on
// Maven Central): a point of a route (its start, end, or the entrance/exit of a step).
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class RouteNode {
    private LatLng location;
    private String title;

    public static RouteNode location(LatLng location) {
        RouteNode node = new RouteNode();
        node.location = location;
        return node;
    }

    public LatLng getLocation() {
        return location;
    }

    public void setLocation(LatLng location) {
        this.location = location;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
