/*
 * Followed user with an id, nickname, avatar address and a long latestVideo value, all exposed
 * through getters only.
 */
package com.jaldaren.kwei.video.model;

import java.io.Serializable;

/**
 * 关注的用户
 */
public class AttentionUser implements Serializable {
    private static final long serialVersionUID = 19840902L;
    private long userId;
    private String nickname;
    private String avatar;
    private long latestVideo;

    public long getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getLatestVideo() {
        return latestVideo;
    }

}
