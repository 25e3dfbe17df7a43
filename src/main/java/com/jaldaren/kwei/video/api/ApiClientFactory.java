/*
 * Keeps one lazily built Retrofit VideoApi and a static header map that an OkHttp interceptor
 * copies onto each outgoing request. The interceptor reads the field when each request is sent,
 * not when the client is built, so setHeaders changes every later request without a rebuild.
 * create builds a new client only when the kwei.server property yields a different base URL.
 */
package com.jaldaren.kwei.video.api;

import android.content.Context;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 创建网红模块接口 {@link VideoApi} 的实例。
 * 服务器地址取系统属性 kwei.server，未设置时用默认地址。
 * 每个请求都带上会话请求头（ypUid、tokenId、appKey），由 {@link ApiRequester} 在发起请求前写入。
 */
public final class ApiClientFactory {

    public static final String DEFAULT_BASE_URL = "https://app-gateway.example/";

    /**
     * Volatile so that a map replaced on one thread is seen by the interceptor on OkHttp's
     * threads; the field is only ever replaced, not changed in place.
     */
    private static volatile Map<String, String> headers = new HashMap<>();
    private static VideoApi api;
    /** The base URL {@link #api} was built for; a changed setting builds a new one. */
    private static String apiBaseUrl;

    private ApiClientFactory() {
    }

    public static String getBaseUrl() {
        String url = System.getProperty("kwei.server", DEFAULT_BASE_URL);
        // Retrofit needs a base URL that ends in a slash for relative paths such as video/login,
        // so a missing slash is appended.
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * Replaces the headers sent with every later request.
     */
    public static void setHeaders(Map<String, String> newHeaders) {
        // Copies the map, so later changes to the caller's map do not reach requests; null clears
        // all headers.
        headers = newHeaders == null ? new HashMap<String, String>() : new HashMap<>(newHeaders);
    }

    public static synchronized VideoApi create(Context context) {
        // The URL is compared with the one used for the last build, so changing the property
        // between calls gives a new client on the next create.
        if (api == null || !getBaseUrl().equals(apiBaseUrl)) {
            apiBaseUrl = getBaseUrl();
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request.Builder builder = chain.request().newBuilder();
                            for (Map.Entry<String, String> entry : headers.entrySet()) {
                                // Entries with a null key or value are skipped; header() replaces
                                // any value of the same name already on the request.
                                if (entry.getKey() != null && entry.getValue() != null) {
                                    builder.header(entry.getKey(), entry.getValue());
                                }
                            }
                            return chain.proceed(builder.build());
                        }
                    })
                    .build();
            api = new Retrofit.Builder()
                    .baseUrl(apiBaseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(VideoApi.class);
        }
        return api;
    }
}
