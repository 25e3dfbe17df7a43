// Plain stand-in for the Baidu map SDK's com.baidu.mapapi.search.route.BikingRouteResult (vendor
// SDK, not on Maven Central): the routes found by a search.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class BikingRouteResult extends SearchResult {
    List<BikingRouteLine> routeLines;

    public List<BikingRouteLine> getRouteLines() {
        return routeLines;
    }
}
