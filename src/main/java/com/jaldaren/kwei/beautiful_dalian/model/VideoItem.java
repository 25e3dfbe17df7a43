/*
 * Serializable video record with an embedded uploader, matching VideoInfo field for field but as a
 * separate type, so converting between them means copying member by member. All members are plain
 * fields behind getters and setters with no validation. The uploader is reached through
 * getUserInfo, which is null until setUserInfo is called. Both classes pin serialVersionUID to one
 * constant, keeping streams compatible across field additions.
 */
package com.jaldaren.kwei.beautiful_dalian.model;

import java.io.Serializable;

/**
 * Being a distinct class from VideoInfo, an instance serialized as one cannot be read back as the
 * other.
 */
public class VideoItem implements Serializable {

    /**
     * Explicit, so the stream identity stays stable when compatible fields are added; removing or
     * retyping fields can still break reading.
     */
    private static final long serialVersionUID = 19840902L;

    private String cateName;
    /**
     * videoId is a numeric long, separate from the string videoOpenid.
     */
    private long videoId;
    private String videoOpenid;
    private String thumbnail;
    /**
     * duration and the three v-prefixed sizes are ints with no unit recorded here, and they read 0
     * when never set.
     */
    private int duration;
    private int vSize;
    private int vHeight;
    private int vWidth;
    private String videoDesc;
    /**
     * long, unlike the int uPopularity of the nested UserInfo.
     */
    private long popularity;
    private long createTime;
    /**
     * Stored and returned by reference, so edits through getUserInfo affect this item directly.
     */
    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getCateName() {
        return cateName;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public long getVideoId() {
        return videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public String getVideoOpenid() {
        return videoOpenid;
    }

    public void setVideoOpenid(String videoOpenid) {
        this.videoOpenid = videoOpenid;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * The getter yields bean property VSize rather than vSize under JavaBeans introspection;
     * VHeight and VWidth behave alike.
     */
    public int getVSize() {
        return vSize;
    }

    public void setVSize(int vSize) {
        this.vSize = vSize;
    }

    public int getVHeight() {
        return vHeight;
    }

    public void setVHeight(int vHeight) {
        this.vHeight = vHeight;
    }

    public int getVWidth() {
        return vWidth;
    }

    public void setVWidth(int vWidth) {
        this.vWidth = vWidth;
    }

    public String getVideoDesc() {
        return videoDesc;
    }

    public void setVideoDesc(String videoDesc) {
        this.videoDesc = videoDesc;
    }

    public long getPopularity() {
        return popularity;
    }

    public void setPopularity(long popularity) {
        this.popularity = popularity;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Static nested and distinct from VideoInfo.UserInfo despite the same simple name, so the
     * enclosing class must be named when both are in use.
     */
    public static class UserInfo implements Serializable {

        /**
         * Each class has its own serialization identity, even though this value matches the outer
         * one.
         */
        private static final long serialVersionUID = 19840902L;

        private long userId;
        private String nickname;
        private String userAvatar;
        private String userRid;
        /**
         * int, so assigning a video's long popularity here needs a narrowing cast.
         */
        private int uPopularity;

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

        public String getUserRid() {
            return userRid;
        }

        public void setUserRid(String userRid) {
            this.userRid = userRid;
        }

        /**
         * Seen by JavaBeans introspection as property UPopularity, matching the getVSize pattern.
         */
        public int getUPopularity() {
            return uPopularity;
        }

        public void setUPopularity(int uPopularity) {
            this.uPopularity = uPopularity;
        }
    }
}
