// Plain stand-in for the Baidu map SDK's com.baidu.mapapi.map.Polygon (vendor SDK, not on Maven
// Central): a polygon on a BaiduMap, made by addOverlay(PolygonOptions).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class Polygon extends Overlay {
    List<LatLng> points;
    Stroke stroke;
    int fillColor;

    Polygon() {
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public Stroke getStroke() {
        return stroke;
    }

    public int getFillColor() {
        return fillColor;
    }
}
