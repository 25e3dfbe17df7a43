// Plain stand-in for the Baidu map SDK's com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener
// (vendor SDK, not on Maven Central).
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {
    void onGetPoiResult(PoiResult result);

    void onGetPoiDetailResult(PoiDetailResult result);

    void onGetPoiDetailResult(PoiDetailSearchResult result);

    void onGetPoiIndoorResult(PoiIndoorResult result);
}
