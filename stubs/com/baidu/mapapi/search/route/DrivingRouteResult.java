// Plain stand-in for the Baidu map SDK's com.baidu.mapapi.search.route.DrivingRouteResult (vendor
// SDK, not on Maven Central): the routes found by a search.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class DrivingRouteResult extends SearchResult {
    List<DrivingRouteLine> routeLines;

    public List<DrivingRouteLine> getRouteLines() {
        return routeLines;
    }
}
