// Plain stand-in for the Baidu map SDK's com.baidu.mapapi.map.MarkerOptions (vendor SDK, not on
// Maven Central): describes a marker (position, icon, and drawing hints).
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {
    LatLng position;
    BitmapDescriptor icon;
    boolean perspective = true;
    String title;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions perspective(boolean perspective) {
        this.perspective = perspective;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public MarkerOptions extraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    public MarkerOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    @Override
    Overlay newOverlay() {
        if (position == null) {
            throw new IllegalArgumentException("when you add marker, you must set the position");
        }
        if (icon == null) {
            throw new IllegalArgumentException("when you add marker, you must set the icon");
        }
        Marker marker = new Marker();
        marker.position = position;
        marker.icon = icon;
        marker.perspective = perspective;
        marker.title = title;
        return fill(marker);
    }
}
