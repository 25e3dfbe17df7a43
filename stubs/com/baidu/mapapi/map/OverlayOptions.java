// Plain stand-in for the Baidu map SDK's com.baidu.mapapi.map.OverlayOptions (vendor SDK, not on
// Maven Central): the description of something to draw on the map; BaiduMap.addOverlay turns it
// into an Overlay.
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class OverlayOptions {
    int zIndex;
    boolean visible = true;
    Bundle extraInfo;

    /** Makes the overlay this describes. */
    abstract Overlay newOverlay();

    Overlay fill(Overlay overlay) {
        overlay.zIndex = zIndex;
        overlay.visible = visible;
        overlay.extraInfo = extraInfo;
        return overlay;
    }
}
