// Plain stand-in for the Baidu map SDK's com.baidu.mapapi.search.core.PoiInfo (vendor SDK, not on
// Maven Central): a named place found by a search.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String name;
    public String uid;
    public String address;
    public String city;
    public LatLng location;
}
