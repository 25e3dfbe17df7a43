// Plain stand-in for the Baidu map SDK's com.baidu.mapapi.search.geocode.GeoCodeResult (vendor SDK,
// not on Maven Central): the answer to an address-to-coordinate search (the app starts none).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
