// Plain stand-in for the Baidu map SDK's com.baidu.mapapi.search.core.SearchResult (vendor SDK, not
// on Maven Central): the base of every search result, with its error state.
package com.baidu.mapapi.search.core;

public class SearchResult {
    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND, AMBIGUOUS_KEYWORD, AMBIGUOUS_ROURE_ADDR, ST_EN_TOO_NEAR
    }

    public ERRORNO error = ERRORNO.NO_ERROR;

    public SearchResult() {
    }

    public SearchResult(ERRORNO error) {
        this.error = error;
    }
}
