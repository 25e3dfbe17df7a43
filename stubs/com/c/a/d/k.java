// Working replacement for the cloud-storage upload SDK's upload manager under its short name
// com.c.a.d.k (an obfuscated storage SDK with the shape of Qiniu's; no artifact serves it).
// a(file, key, token, handler, options) posts the file as multipart form data (fields token, key
// and file) to the zone's URL (the app's file server, see com.c.a.b.b_2) on a background thread,
// parses the JSON answer and calls the handler on the main thread.
package com.c.a.d;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class k {
    private final a_2 config;
    private final OkHttpClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public k(a_2 config) {
        this.config = config == null ? new a_2.a_3().a() : config;
        this.client = new OkHttpClient.Builder()
                .connectTimeout(this.config.connectTimeout, TimeUnit.SECONDS)
                .readTimeout(this.config.responseTimeout, TimeUnit.SECONDS)
                .writeTimeout(this.config.responseTimeout, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Uploads file under key with the upload token. options (upload options) may be null; this
     * replacement takes none.
     */
    public void a(final File file, final String key, final String token, final h handler,
            Object options) {
        if (file == null || !file.isFile() || !file.canRead()) {
            complete(handler, key,
                    new com.c.a.c.k(com.c.a.c.k.FILE_ERROR, "file not found: " + file, null), null);
            return;
        }
        if (token == null || token.isEmpty()) {
            complete(handler, key,
                    new com.c.a.c.k(com.c.a.c.k.INVALID_TOKEN, "invalid token", null), null);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                upload(file, key, token, handler);
            }
        }, "storage-upload").start();
    }

    private void upload(File file, String key, String token, h handler) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", token);
        if (key != null) {
            body.addFormDataPart("key", key);
        }
        body.addFormDataPart("file", key != null ? key : file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
        Request request;
        try {
            request = new Request.Builder().url(config.zone.a()).post(body.build()).build();
        } catch (IllegalArgumentException e) {
            complete(handler, key,
                    new com.c.a.c.k(com.c.a.c.k.NETWORK_ERROR, e.getMessage(), null), null);
            return;
        }
        try (Response response = client.newCall(request).execute()) {
            String text = response.body() == null ? "" : response.body().string();
            JSONObject json = null;
            try {
                json = new JSONObject(text);
            } catch (JSONException e) {
                json = null;
            }
            String error = null;
            if (!response.isSuccessful()) {
                error = json != null ? json.optString("error", response.message())
                        : response.message();
            }
            String answeredKey = json != null && json.has("key") ? json.optString("key", key) : key;
            complete(handler, answeredKey, new com.c.a.c.k(response.code(), error, text), json);
        } catch (IOException e) {
            complete(handler, key, new com.c.a.c.k(com.c.a.c.k.NETWORK_ERROR,
                    String.valueOf(e.getMessage()), null), null);
        }
    }

    private void complete(final h handler, final String key, final com.c.a.c.k info,
            final JSONObject response) {
        if (handler == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.a(key, info, response);
            }
        });
    }
}
