package com.jaldaren.kwei.apiapi;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jaldaren.kwei.database.AppPreferences;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * The newer API's client: paths are relative to BASE_URL (the server root, read from the
 * kwei.server system property). Requests carry the OAuth access token, once the login stored one,
 * as a Bearer header; replies are parsed with fastjson, so data keeps its JSON number types.
 */
public class API {

    public static final String BASE_URL = System.getProperty("kwei.server", "https://api.backend.example/");

    public final MPInterface SERVICE;

    public API() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        String token = AppPreferences.getInstance().getToken();
                        if (!TextUtils.isEmpty(token)) {
                            request = request.newBuilder().header("Authorization", "Bearer " + token).build();
                        }
                        return chain.proceed(request);
                    }
                })
                .build();
        SERVICE = new Retrofit.Builder()
                .baseUrl(System.getProperty("kwei.server", BASE_URL)) // the server of this run (BASE_URL keeps the first one)
                .client(client)
                // replies reach the callbacks on the main thread, as Retrofit does on a device
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(new Converter.Factory() {
                    @Override
                    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
                        return new Converter<ResponseBody, Object>() {
                            @Override
                            public Object convert(ResponseBody value) throws IOException {
                                try {
                                    return JSON.parseObject(value.string(), type);
                                } finally {
                                    value.close();
                                }
                            }
                        };
                    }
                })
                .build()
                .create(MPInterface.class);
    }
}
