/*
 * Builds and caches Retrofit ApiService instances for the module's server, and all of them share
 * one OkHttp client. getApiService resolves the address through getBaseUrl, then looks up or
 * creates a service for it under the class lock. getOkHttpClient lazily creates the single client,
 * whose interceptor copies HttpClient's current session headers onto every outgoing request.
 * Because the headers are read when a request is sent, headers stored by HttpClient.request apply
 * to any later call, including calls of services built earlier.
 */
package com.jaldaren.kwei.beautiful_dalian.net;

import android.content.Context;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the module's ApiService. The server address is the system property "kwei.server", with
 * the module's own address as the default. One client per address is kept for the process.
 */
public class ApiClientProvider {

    public static final String DEFAULT_BASE_URL = "http://app.example/";

    private static final Map<String, ApiService> services = new HashMap<>();
    private static OkHttpClient okHttpClient;

    public static String getBaseUrl() {
        String url = System.getProperty("kwei.server", DEFAULT_BASE_URL);
        return url.endsWith("/") ? url : url + "/";
    }

    public static ApiService getApiService(Context context) {
        return getApiService(context, getBaseUrl());
    }

    /**
     * Holding the class lock through both the lookup and the put keeps two threads from building
     * two services for one address; getOkHttpClient takes the same lock reentrantly.
     */
    public static synchronized ApiService getApiService(Context context, String baseUrl) {
        ApiService service = services.get(baseUrl);
        if (service == null) {
            service = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(getOkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
            services.put(baseUrl, service);
        }
        return service;
    }

    /**
     * The shared HTTP client. Each request carries the session headers that HttpClient was last
     * given for the module.
     */
    static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            // Writes get the longest timeout, 60 s, and UploadService sends file bodies through
            // this same client.
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public okhttp3.Response intercept(Chain chain) throws IOException {
                            Request.Builder builder = chain.request().newBuilder();
                            Map<String, String> headers = HttpClient.getSessionHeaders();
                            if (headers != null) {
                                for (Map.Entry<String, String> entry : headers.entrySet()) {
                                    // Null names or values are skipped because OkHttp's header()
                                    // rejects them; header() also replaces any same-named header
                                    // already on the request.
                                    if (entry.getKey() != null && entry.getValue() != null) {
                                        builder.header(entry.getKey(), entry.getValue());
                                    }
                                }
                            }
                            return chain.proceed(builder.build());
                        }
                    })
                    .build();
        }
        return okHttpClient;
    }
}
