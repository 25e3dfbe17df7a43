// Plain stand-in for the Baidu map SDK's
// com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener (vendor SDK, not on Maven Central).
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {
    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
