// Plain stand-in for the Baidu map SDK's com.baidu.mapapi.search.sug.OnGetSuggestionResultListener
// (vendor SDK, not on Maven Central).
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {
    void onGetSuggestionResult(SuggestionResult result);
}
