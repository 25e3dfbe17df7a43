/*
 * Links a user id and a video id to a rank and a nested user record of type VideoInfo.UserInfo.
 */
package com.jaldaren.kwei.beautiful_dalian.model;

import java.io.Serializable;

/**
 * A member of a team ranked by popularity.
 */
public class ClanFightRank implements Serializable {

    private long userId;
    private long videoId;
    /**
     * Boxed Long, so it can be null; unboxing it into a long, as in a comparison with a primitive,
     * throws NullPointerException.
     */
    private Long rank;
    /**
     * Stored by reference: the getter hands back the same object, so changes made through it show
     * up here.
     */
    private VideoInfo.UserInfo userInfo;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getVideoId() {
        return videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public Long getRank() {
        return rank;
    }

    public void setRank(Long rank) {
        this.rank = rank;
    }

    public VideoInfo.UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(VideoInfo.UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
