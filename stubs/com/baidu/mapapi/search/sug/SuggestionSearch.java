// Plain stand-in for the Baidu map SDK's com.baidu.mapapi.search.sug.SuggestionSearch (vendor SDK,
// an online service, not on Maven Central). No service behind it: a request is answered on the
// main thread with one suggestion, the keyword in the asked city, placed at the stand-in device's
// position (com.baidu.location.DevicePosition settings); an empty keyword finds nothing.
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.DevicePosition;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;
    private boolean destroyed;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        if (destroyed || option == null || option.city == null) {
            return false;
        }
        final SuggestionResult result = new SuggestionResult();
        if (option.keyword == null || option.keyword.trim().isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
            info.key = option.keyword.trim();
            info.city = option.city;
            info.district = DevicePosition.district();
            info.pt = new LatLng(DevicePosition.latitude(), DevicePosition.longitude());
            List<SuggestionResult.SuggestionInfo> list = new ArrayList<>();
            list.add(info);
            result.suggestions = list;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetSuggestionResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
