/*
 * Represents one search result: a user's id, nickname and avatar plus a long work id, all with
 * plain accessors.
 */
package com.jaldaren.kwei.beautiful_dalian.model;

import java.io.Serializable;

/**
 * A search hit: a user and his work (imgId 0 when he has none).
 */
public class SearchItem implements Serializable {

    private long userId;
    private String nickname;
    private String userAvatar;
    /**
     * Defaults to 0 when never set, so an item built without setImgId looks the same as one
     * explicitly given 0.
     */
    private long imgId;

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

    public long getImgId() {
        return imgId;
    }

    public void setImgId(long imgId) {
        this.imgId = imgId;
    }
}
