// Plain stand-in for the Baidu map SDK's com.baidu.mapapi.search.poi.PoiDetailSearchResult (vendor
// SDK, not on Maven Central): the newer form of a place-details answer.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailSearchResult extends SearchResult {
}
