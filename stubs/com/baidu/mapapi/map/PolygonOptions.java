// Plain stand-in for the Baidu map SDK's com.baidu.mapapi.map.PolygonOptions (vendor SDK, not on
// Maven Central): describes a filled polygon (at least three points).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PolygonOptions extends OverlayOptions {
    List<LatLng> points;
    Stroke stroke;
    int fillColor = 0xFF000000;

    public PolygonOptions points(List<LatLng> points) {
        if (points == null) {
            throw new IllegalArgumentException("points list can not be null");
        }
        if (points.size() <= 2) {
            throw new IllegalArgumentException("points count can not less than three");
        }
        if (points.contains(null)) {
            throw new IllegalArgumentException("points list can not contains null");
        }
        this.points = new ArrayList<>(points);
        return this;
    }

    public PolygonOptions stroke(Stroke stroke) {
        this.stroke = stroke;
        return this;
    }

    public PolygonOptions fillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public PolygonOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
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

    @Override
    Overlay newOverlay() {
        if (points == null) {
            throw new IllegalArgumentException("when you add polygon, you must at least supply 3 points");
        }
        Polygon polygon = new Polygon();
        polygon.points = new ArrayList<>(points);
        polygon.stroke = stroke;
        polygon.fillColor = fillColor;
        return fill(polygon);
    }
}
