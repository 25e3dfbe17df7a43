// Plain stand-in for the Baidu map SDK's com.baidu.mapapi.map.Polyline (vendor SDK, not on Maven
// Central): a line on a BaiduMap, made by addOverlay(PolylineOptions).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class Polyline extends Overlay {
    List<LatLng> points;
    int color;
    int width;

    Polyline() {
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getColor() {
        return color;
    }

    public int getWidth() {
        return width;
    }
}
