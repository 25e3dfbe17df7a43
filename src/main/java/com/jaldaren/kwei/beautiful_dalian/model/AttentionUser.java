/*
 * Pairs a followed user's id, nickname and avatar with the long id of one work, each exposed
 * through a plain getter and setter.
 */
package com.jaldaren.kwei.beautiful_dalian.model;

import java.io.Serializable;

/**
 * A user I follow, with the id of his latest work.
 */
public class AttentionUser implements Serializable {

    private long userId;
    private String nickname;
    private String userAvatar;
    /**
     * A long id rather than an image; it is 0 on a fresh instance, which cannot be told apart here
     * from a real id 0.
     */
    private long latestImg;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public long getLatestImg() {
        return latestImg;
    }

    public void setLatestImg(long latestImg) {
        this.latestImg = latestImg;
    }
}
