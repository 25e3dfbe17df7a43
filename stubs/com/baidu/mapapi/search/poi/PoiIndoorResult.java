// Plain stand-in for the Baidu map SDK's com.baidu.mapapi.search.poi.PoiIndoorResult (vendor SDK,
// not on Maven Central): the answer to an indoor place search.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
