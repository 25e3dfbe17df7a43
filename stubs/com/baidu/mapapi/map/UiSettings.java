// Plain stand-in for the Baidu map SDK's com.baidu.mapapi.map.UiSettings (vendor SDK, not on Maven
// Central): which map gestures and controls are on.
package com.baidu.mapapi.map;

public final class UiSettings {
    private boolean compassEnabled = true;
    private boolean scrollGesturesEnabled = true;
    private boolean zoomGesturesEnabled = true;

    UiSettings() {
    }

    public void setCompassEnabled(boolean enabled) {
        this.compassEnabled = enabled;
    }

    public boolean isCompassEnabled() {
        return compassEnabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        this.scrollGesturesEnabled = enabled;
    }

    public boolean isScrollGesturesEnabled() {
        return scrollGesturesEnabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        this.zoomGesturesEnabled = enabled;
    }

    public boolean isZoomGesturesEnabled() {
        return zoomGesturesEnabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        this.scrollGesturesEnabled = enabled;
        this.zoomGesturesEnabled = enabled;
    }
}
