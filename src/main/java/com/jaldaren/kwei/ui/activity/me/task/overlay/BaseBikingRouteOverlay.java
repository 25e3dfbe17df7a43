package com.jaldaren.kwei.ui.activity.me.task.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.BikingRouteLine;

/**
 * Draws a biking route; subclasses give the start and end icons.
 */
public abstract class BaseBikingRouteOverlay extends BaseRouteOverlay<BikingRouteLine> {
    public BaseBikingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }
}
