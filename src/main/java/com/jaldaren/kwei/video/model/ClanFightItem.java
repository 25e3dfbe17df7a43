/*
 * Entry in a team member popularity ranking that pairs a rank and video id with a nested user
 * record. getUserId flattens the nested id, so callers need not check for a missing user record
 * themselves.
 */
package com.jaldaren.kwei.video.model;

import java.io.Serializable;

/**
 * 战队成员人气排行条目
 */
public class ClanFightItem implements Serializable {
    private static final long serialVersionUID = 19840902L;
    private long rank;
    private long videoId;
    private UserInfo userInfo;

    public long getRank() {
        return rank;
    }

    public long getVideoId() {
        return videoId;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public long getUserId() {
        // Returns 0 when no user record was parsed, so callers receive 0 rather than a
        // NullPointerException.
        return userInfo == null ? 0 : userInfo.getUserId();
    }

    /**
     * Nested user record with id, nickname, avatar, userRid and popularity. Each field has a
     * getter only.
     */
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
