// Plain stand-in for the Baidu map SDK's com.baidu.mapapi.search.poi.PoiResult (vendor SDK, not on
// Maven Central): the answer to a place search.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiResult extends SearchResult {
}
