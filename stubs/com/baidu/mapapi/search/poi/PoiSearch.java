// Plain stand-in for the Baidu map SDK's com.baidu.mapapi.search.poi.PoiSearch (vendor SDK, an
// online service, not on Maven Central). The app makes one and sets its listener but starts no
// search, so it only keeps the listener until destroyed.
package com.baidu.mapapi.search.poi;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }
}
