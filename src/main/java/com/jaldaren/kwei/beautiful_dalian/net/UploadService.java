/*
 * Sends one local image file as a multipart POST to bd/uploadFile on the current server. It reuses
 * ApiClientProvider's shared OkHttp client, so the upload carries the same session headers and
 * timeouts as the other calls. getInstance keeps one instance and rebuilds it when getBaseUrl
 * changes. uploadFile returns the Retrofit observable, which sends nothing until it is subscribed.
 */
package com.jaldaren.kwei.beautiful_dalian.net;

import android.content.Context;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import rx.Observable;

/**
 * Uploads a file of a work to the module's server; the reply's result is the file's URL.
 */
public class UploadService {

    interface UploadApi {
        @Multipart
        @POST("bd/uploadFile")
        Observable<ApiResponse> upload(@Part MultipartBody.Part file);
    }

    private static UploadService instance;
    private final UploadApi api;
    private final String baseUrl;

    private UploadService(Context context) {
        baseUrl = ApiClientProvider.getBaseUrl();
        api = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(ApiClientProvider.getOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(UploadApi.class);
    }

    /** One per server address, as ApiClientProvider keeps its clients. */
    public static synchronized UploadService getInstance(Context context) {
        // Comparing against the current getBaseUrl means a changed "kwei.server" property gets a
        // fresh Retrofit pointed at the new address on the next call.
        if (instance == null || !instance.baseUrl.equals(ApiClientProvider.getBaseUrl())) {
            instance = new UploadService(context);
        }
        return instance;
    }

    public Observable<ApiResponse> uploadFile(String path) {
        File file = new File(path);
        String name = file.getName().toLowerCase();
        // Lowercasing lets "A.PNG" match; every other extension, such as ".jpg" or ".webp", is
        // labeled image/jpeg.
        MediaType type = MediaType.parse(name.endsWith(".png") ? "image/png" : "image/jpeg");
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(type, file));
        return api.upload(part);
    }
}
