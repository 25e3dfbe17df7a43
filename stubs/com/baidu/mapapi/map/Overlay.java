// Plain stand-in for the Baidu map SDK's com.baidu.mapapi.map.Overlay (vendor SDK, not on Maven
// Central): something drawn on a BaiduMap (a Marker, Polygon or Polyline), until removed.
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class Overlay {
    BaiduMap map;
    int zIndex;
    boolean visible = true;
    Bundle extraInfo;

    Overlay() {
    }

    /** Takes the overlay off its map. */
    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
            map = null;
        }
    }

    /** True once the overlay has been taken off its map. */
    public boolean isRemoved() {
        return map == null;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    public int getZIndex() {
        return zIndex;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
