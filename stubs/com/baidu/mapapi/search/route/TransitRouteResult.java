// Plain stand-in for the Baidu map SDK's com.baidu.mapapi.search.route.TransitRouteResult (vendor
// SDK, not on Maven Central): the routes found by a search.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class TransitRouteResult extends SearchResult {
    List<TransitRouteLine> routeLines;

    public List<TransitRouteLine> getRouteLines() {
        return routeLines;
    }
}
