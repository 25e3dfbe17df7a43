/*
 * Pair of callbacks through which a video upload reports its outcome, with the uploaded file's
 * info passed either way.
 */
package com.jaldaren.kwei.video.listener;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;

/**
 * 视频上传结果回调，在上传线程中调用
 */
public interface UploadCallback {

    void onUploadSuccess(UploadFileInfo uploadFileInfo);

    void onUploadError(UploadFileInfo uploadFileInfo, String code, String message);
}
