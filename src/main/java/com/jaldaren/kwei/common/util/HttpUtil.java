package com.jaldaren.kwei.common.util;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Plain HTTP calls outside the app's API stack (e.g. the WeChat OAuth endpoints).
 */
public class HttpUtil {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * Result of an asynchronous call. It runs on a background thread; result is the response body,
     * or null when the request failed or the server answered with an error status.
     */
    public interface ResponseCallback {
        void onResult(String result);
    }

    /**
     * Posts params (none when null) form-encoded to url without blocking the caller.
     */
    public static void postAsync(String url, Map<String, String> params, final ResponseCallback callback) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    body.add(entry.getKey(), entry.getValue());
                }
            }
        }
        Request request = new Request.Builder().url(url).post(body.build()).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onResult(null);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = null;
                ResponseBody responseBody = response.body();
                try {
                    if (response.isSuccessful() && responseBody != null) {
                        result = responseBody.string();
                    }
                } finally {
                    response.close();
                }
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        });
    }
}
