// Plain stand-in for the Baidu map SDK's com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
// (vendor SDK, not on Maven Central): the point to find the address of.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption {
    LatLng location;

    public ReverseGeoCodeOption location(LatLng location) {
        this.location = location;
        return this;
    }
}
