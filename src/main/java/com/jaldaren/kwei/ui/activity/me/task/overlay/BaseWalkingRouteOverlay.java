package com.jaldaren.kwei.ui.activity.me.task.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.WalkingRouteLine;

/**
 * Draws a walking route; subclasses give the start and end icons.
 */
public abstract class BaseWalkingRouteOverlay extends BaseRouteOverlay<WalkingRouteLine> {
    public BaseWalkingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }
}
