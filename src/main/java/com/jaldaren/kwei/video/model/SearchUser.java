/*
 * Search hit that pairs a user with one video: the video's id and pixel height and width, plus a
 * nested user record with id, nickname, avatar, userRid and popularity.
 */
package com.jaldaren.kwei.video.model;

import java.io.Serializable;

/**
 * 搜索结果：用户与其最新视频
 */
public class SearchUser implements Serializable {
    private static final long serialVersionUID = 19840902L;
    private long videoId;
    /**
     * Height and width stay 0 when the server omits them, so any layout ratio derived from them
     * must allow for zero.
     */
    private int vHeight;
    private int vWidth;
    private UserInfo userInfo;

    public long getVideoId() {
        return videoId;
    }

    public int getVHeight() {
        return vHeight;
    }

    public int getVWidth() {
        return vWidth;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public static class UserInfo implements Serializable {
        private static final long serialVersionUID = 19840902L;
        private long userId;
        private String nickname;
        private String userAvatar;
        private String userRid;
        private long uPopularity;

        public long getUserId() {
            return userId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public String getUserRid() {
            return userRid;
        }

        public long getUPopularity() {
            return uPopularity;
        }
    }

}
