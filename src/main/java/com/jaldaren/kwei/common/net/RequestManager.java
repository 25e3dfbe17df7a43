/*
 * Lazily created singleton that hands requests to the VolleyQueue and, in debug, logs what was
 * sent. The logging rebuilds the POST params as a URL-encoded query string appended to the URL,
 * and also as JSON.
 */
package com.jaldaren.kwei.common.net;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.jaldaren.kwei.common.diagnostics.AppLogger;
import com.jaldaren.kwei.common.util.JsonUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class RequestManager {

    private VolleyQueue queue;

    public static RequestManager getInstance() {
        // The holder class is initialised on first call, which gives thread-safe lazy creation
        // without locking.
        return InstanceHolder.instance;
    }

    private RequestManager() {
        queue = VolleyQueue.getInstance();
    }

    private static class InstanceHolder {
        private static RequestManager instance = new RequestManager();
    }

    /**
     * The request is logged even if the queue was null and nothing was sent.
     */
    public <T> void addRequest(Request<T> request, String requestTag) {
        if (queue != null) {
            queue.addToQueue(request, requestTag);
        }
        logRequest(request);
    }

    private <T> void logRequest(Request<T> request) {
        if (!AppLogger.isDebug()) {
            return;
        }

        if (request instanceof GsonRequest) {
            @SuppressWarnings("unchecked")
            GsonRequest<T> req = (GsonRequest<T>) request;
            Log.d("■■ VolleyRequest ", "═══════════");
            // Kept outside the try so the NullPointerException handler can name the entry whose
            // encoding failed.
            String key = null;
            try {
                StringBuilder params = new StringBuilder();
                // Starts at "?" and switches to "&" after the first pair. For example, {a="1",
                // b="x y"} yields "?a=1&b=x+y", since URLEncoder turns spaces into '+'.
                String kv = "?";
                for (Map.Entry<String, String> entry : req.getParams().entrySet()) {
                    key = entry.getKey();
                    params.append(kv);
                    params.append(encode(key));
                    params.append("=");
                    params.append(encode(entry.getValue()));
                    kv = "&";
                }
                Log.d("■■ VolleyRequest ", request.getUrl() + params.toString());
                Log.d("■■ VolleyRequest ", JsonUtils.toJson(req.getParams()));
            } catch (AuthFailureError | UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                // URLEncoder throws on a null key or value, so this reports which key had one
                // instead of failing the request.
                Log.e("■■ VolleyRequest ", "'" + key + "' value is null.");
                e.printStackTrace();
            }
        }
    }

    private String encode(String s) throws UnsupportedEncodingException {
        return URLEncoder.encode(s, "UTF-8");
    }

}
