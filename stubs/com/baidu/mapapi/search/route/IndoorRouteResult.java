// Plain stand-in for the Baidu map SDK's com.baidu.mapapi.search.route.IndoorRouteResult (vendor
// SDK, not on Maven Central): the answer to a search the app never starts.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class IndoorRouteResult extends SearchResult {
}
