// Plain stand-in for the Baidu map SDK's com.baidu.mapapi.map.PolylineOptions (vendor SDK, not on
// Maven Central): describes a line through at least two points (as a route is drawn).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions extends OverlayOptions {
    List<LatLng> points;
    int color = 0xFF000000;
    int width = 5;

    public PolylineOptions points(List<LatLng> points) {
        if (points == null) {
            throw new IllegalArgumentException("points list can not be null");
        }
        if (points.size() < 2) {
            throw new IllegalArgumentException("points count can not less than 2");
        }
        if (points.contains(null)) {
            throw new IllegalArgumentException("points list can not contains null");
        }
        this.points = new ArrayList<>(points);
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions width(int width) {
        if (width > 0) {
            this.width = width;
        }
        return this;
    }

    public PolylineOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    @Override
    Overlay newOverlay() {
        if (points == null) {
            throw new IllegalArgumentException("when you add polyline, you must at least supply 2 points");
        }
        Polyline polyline = new Polyline();
        polyline.points = new ArrayList<>(points);
        polyline.color = color;
        polyline.width = width;
        return fill(polyline);
    }
}
