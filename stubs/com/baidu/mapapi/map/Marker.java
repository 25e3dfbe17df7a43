// Plain stand-in for the Baidu map SDK's com.baidu.mapapi.map.Marker (vendor SDK, not on Maven
// Central): a marker on a BaiduMap, made by addOverlay(MarkerOptions).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    LatLng position;
    BitmapDescriptor icon;
    boolean perspective;
    String title;

    Marker() {
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        if (position == null) {
            throw new IllegalArgumentException("marker's position can not be null");
        }
        this.position = position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        if (icon == null) {
            throw new IllegalArgumentException("marker's icon can not be null");
        }
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public boolean isPerspective() {
        return perspective;
    }
}
