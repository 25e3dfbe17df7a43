// Plain stand-in for Aliyun VOD upload's com.alibaba.sdk.android.vod.upload.model.UploadFileInfo
// (vendor SDK, not on Maven Central): the file an upload callback reports on. The app's own
// VideoUploader does the upload and hands a fresh one to its callback.
package com.alibaba.sdk.android.vod.upload.model;

public class UploadFileInfo {
}
