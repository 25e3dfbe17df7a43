package com.jaldaren.kwei.ui.activity.me.task.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.DrivingRouteLine;

/**
 * Draws a driving route; subclasses give the start and end icons.
 */
public abstract class BaseDrivingRouteOverlay extends BaseRouteOverlay<DrivingRouteLine> {
    public BaseDrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }
}
