/*
 * Volley POST request that sends an InputEntity's params and parses the reply JSON into T using a
 * Type set after construction. Parsing runs on Volley's worker thread; delivery goes to the
 * Response.Listener. Every reply's Set-Cookie is persisted in AppPreferences, and getHeaders sends
 * it back on each request. A bearer token is added to the headers when one is stored.
 */
package com.jaldaren.kwei.common.net;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.b.a.f;
import com.google.gson.JsonSyntaxException;
import com.jaldaren.kwei.common.diagnostics.AppLogger;
import com.jaldaren.kwei.common.entities.InputEntity;
import com.jaldaren.kwei.common.util.JsonUtils;
import com.jaldaren.kwei.database.AppPreferences;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class GsonRequest<T> extends Request<T> {

    /**
     * Receives the parsed value, which may be null, through deliverResponse.
     */
    private Response.Listener<T> listener;
    /**
     * Passed to JsonUtils when parsing, so it must match T or the cast fails at the listener.
     */
    private Type responseType;
    private InputEntity entity;

    public GsonRequest(int method, String url, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    /**
     * The entity must be non-null, because getParams() reads the params from it. setResponseType must be
     * called before the response arrives.
     */
    public <In extends InputEntity> GsonRequest(String url, Response.Listener<T> listener, Response.ErrorListener errorListener, In in) {
        // 1 = POST
        this(1, url, listener, errorListener);
        this.entity = in;
    }

    public void setResponseType(Type responseType) {
        this.responseType = responseType;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        // Throws NullPointerException if the request was built without an entity, which the
        // four-argument constructor allows.
        return entity.getParams();
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {

        try {
            // Decodes using the charset from Content-Type, falling back to Volley's default when
            // none is given.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            String cookie = response.headers.get("Set-Cookie");
            logResponse(json, cookie);
            // Any Set-Cookie value replaces the stored cookie, and getHeaders() sends it back on later
            // requests.
            if (!TextUtils.isEmpty(cookie)) {
                AppPreferences.getInstance().setCookie(cookie);
            }
            // The parsed value is cached according to the reply's cache headers. A null result is
            // still delivered as success, and ApiPresenter turns it into onEmpty.
            return Response.success(
                    JsonUtils.<T>fromJson(json, responseType),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // Both failure kinds become ParseError, which Volley hands to the ErrorListener
            // instead of the listener.
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }

    private void logResponse(String json, String cookie) {
        // Gated on AppLogger.isDebug(), a different switch from AppConfig.isDebugLogging().
        if (!AppLogger.isDebug()) {
            return;
        }

        Log.d("VolleyResponse ■■", json);
        f.a(json);

        if (!TextUtils.isEmpty(cookie)) {
            Log.d("VolleyResponse ■■", "Cookies: " + cookie);
        }
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }

    @Override
    public Map<String, String> getHeaders() {

        HashMap<String, String> headers = new HashMap<String, String>();
        // Advertises gzip to the server.
        headers.put("Accept-Encoding", "gzip");
        String cookies = AppPreferences.getInstance().getCookie();
        headers.put("Cookie", cookies);

        // The Authorization header is omitted when no token is stored; an empty string still
        // produces "Bearer ".
        if (AppPreferences.getInstance().getToken() != null) {
            headers.put("Authorization", "Bearer " + AppPreferences.getInstance().getToken());
        }

        return headers;
    }
}
