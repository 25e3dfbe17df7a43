// Plain stand-in for the Baidu map SDK's com.baidu.mapapi.map.MapStatusUpdate (vendor SDK, not on
// Maven Central): a change of the map camera, made by MapStatusUpdateFactory and applied by
// BaiduMap.setMapStatus / animateMapStatus.
package com.baidu.mapapi.map;

public final class MapStatusUpdate {
    interface Change {
        MapStatus apply(MapStatus current, int width, int height);
    }

    private final Change change;

    MapStatusUpdate(Change change) {
        this.change = change;
    }

    MapStatus applyTo(MapStatus current, int width, int height) {
        return change.apply(current, width, height);
    }
}
