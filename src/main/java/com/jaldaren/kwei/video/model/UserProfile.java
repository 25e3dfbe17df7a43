/*
 * Wrapper for the user's uploaded video: the team name, the review message and a single VideoInfo
 * held in a field named videoList.
 */
package com.jaldaren.kwei.video.model;

import java.io.Serializable;

/**
 * 我上传的视频（按审核状态）
 */
public class UserProfile implements Serializable {
    private static final long serialVersionUID = 19840902L;
    private String cropsName;
    private String reviewMsg;
    private VideoInfo videoList;

    public String getCropsName() {
        return cropsName;
    }

    public String getReviewMsg() {
        return reviewMsg;
    }

    public VideoInfo getVideoList() {
        return videoList;
    }

}
