package com.jaldaren.kwei.ui.activity.me.task.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.TransitRouteLine;

/**
 * Draws a transit route; subclasses give the start and end icons.
 */
public abstract class BaseTransitRouteOverlay extends BaseRouteOverlay<TransitRouteLine> {
    public BaseTransitRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }
}
