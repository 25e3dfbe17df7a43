/*
 * Lazily created singleton wrapping one Volley RequestQueue built from the application context on
 * first use. Every request is tagged before it is queued, so requests can be cancelled by tag
 * through that queue.
 */
package com.jaldaren.kwei.common.net;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.Volley;
import com.b.a.f;
import com.jaldaren.kwei.MainApp;

public class VolleyQueue {

    /**
     * Fallback tag for requests added with a null or empty tag.
     */
    public static final String TAG = "d";

    private RequestQueue requestQueue;

    public static VolleyQueue getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static VolleyQueue instance = new VolleyQueue();
    }

    private VolleyQueue() {
    }

    public RequestQueue getRequestQueue() {
        // Created on first access rather than in the constructor.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(MainApp.getAppContext());
        }

        return requestQueue;
    }

    public <T> void addToQueue(Request<T> request, String tag) {
        // TextUtils.isEmpty also catches null, so a missing tag becomes TAG.
        request.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        VolleyLog.d("Adding request to queue: %s", request.getUrl());
        f.a(request.getUrl());
        getRequestQueue().add(request);
    }

}
