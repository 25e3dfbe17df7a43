/*
 * Credential set for the cloud video upload: the video id, a key pair, and the upload auth and
 * address strings, all exposed through getters only. videoId is a String here, unlike the long
 * video ids in the other models.
 */
package com.jaldaren.kwei.video.model;

import java.io.Serializable;

/**
 * 阿里云视频上传凭证
 */
public class UploadAuth implements Serializable {
    private static final long serialVersionUID = 19840902L;
    private String videoId;
    private String accessKeyId;
    private String accessKeySecret;
    private String uploadAuth;
    private String uploadAddress;

    public String getVideoId() {
        return videoId;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getUploadAuth() {
        return uploadAuth;
    }

    public String getUploadAddress() {
        return uploadAddress;
    }

}
