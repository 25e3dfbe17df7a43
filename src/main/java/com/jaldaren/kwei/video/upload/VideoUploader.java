/*
 * Uploads one video file as a multipart POST to a given address, sending the upload auth and
 * access key values as request headers. One process-wide instance shares one OkHttp client, whose
 * long write timeout suits large files. Invalid input is reported to the callback synchronously,
 * before any request is made. Otherwise the call is queued, and its outcome reaches the callback
 * on OkHttp's background thread. The UploadFileInfo passed to the callback is newly created and is
 * not filled in here.
 */
package com.jaldaren.kwei.video.upload;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.jaldaren.kwei.video.listener.UploadCallback;
import com.jaldaren.kwei.video.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 上传视频文件到服务器下发的上传地址。
 * 上传凭证（fetchUploadAuth 的结果）中的 uploadAddress 为上传地址，uploadAuth、accessKeyId、
 * accessKeySecret 作为请求头带上；文件以 multipart 表单字段 file 提交。
 * 结果在上传线程回调 {@link UploadCallback}。
 */
public class VideoUploader {

    private static VideoUploader instance;

    /**
     * Allows 20 s to connect, 5 minutes for writes and 60 s for reads while waiting for the
     * answer.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(5, TimeUnit.MINUTES)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();

    private VideoUploader() {
    }

    /**
     * Synchronized so that concurrent first calls create and share a single instance.
     */
    public static synchronized VideoUploader getInstance() {
        if (instance == null) {
            instance = new VideoUploader();
        }
        return instance;
    }

    public void startUpload(String accessKeyId, String accessKeySecret, String uploadAuth, String uploadAddress,
                            String filePath, final UploadCallback callback) {
        final UploadFileInfo fileInfo = new UploadFileInfo();
        File file = filePath == null ? null : new File(filePath);
        // Rejects a null path, a path that is not an existing regular file, and a null or empty
        // address, all with code -1, before any network work.
        if (file == null || !file.isFile() || uploadAddress == null || uploadAddress.length() == 0) {
            if (callback != null) {
                callback.onUploadError(fileInfo, "-1", "invalid file or upload address");
            }
            return;
        }
        // The file is sent under form field "file" with its own name and a video/mp4 type,
        // whatever its real format.
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("video/mp4"), file))
                .build();
        Request.Builder builder = new Request.Builder().url(uploadAddress).post(body);
        // Each header is added only when its value is non-null.
        if (uploadAuth != null) {
            builder.header("UploadAuth", uploadAuth);
        }
        if (accessKeyId != null) {
            builder.header("AccessKeyId", accessKeyId);
        }
        if (accessKeySecret != null) {
            builder.header("AccessKeySecret", accessKeySecret);
        }
        final Request request;
        try {
            request = builder.build();
        } catch (IllegalArgumentException e) {
            if (callback != null) {
                callback.onUploadError(fileInfo, "-1", e.getMessage());
            }
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.log("VideoUploader", "upload failed:" + e.getMessage());
                if (callback != null) {
                    // Transport failures such as connection errors or timeouts use code -2.
                    callback.onUploadError(fileInfo, "-2", e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The finally block closes the response on every path, including the early return
                // when there is no callback.
                try {
                    if (callback == null) {
                        return;
                    }
                    if (response.isSuccessful()) {
                        callback.onUploadSuccess(fileInfo);
                    } else {
                        // A non-2xx answer reports its HTTP status code as the error code,
                        // together with the status message.
                        callback.onUploadError(fileInfo, String.valueOf(response.code()), response.message());
                    }
                } finally {
                    response.close();
                }
            }
        });
    }
}
