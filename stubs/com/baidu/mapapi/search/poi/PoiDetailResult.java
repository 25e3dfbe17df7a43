// Plain stand-in for the Baidu map SDK's com.baidu.mapapi.search.poi.PoiDetailResult (vendor SDK,
// not on Maven Central): the details of one place.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
    String name;
    String address;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
