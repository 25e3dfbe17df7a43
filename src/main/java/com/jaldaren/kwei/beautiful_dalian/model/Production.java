/*
 * Carries one work for list display: ids, author nickname and avatar, full and thumbnail URLs,
 * pixel size, popularity, title and category name. All fields are plain and every setter stores
 * its argument unchanged. It shares most fields with ImageInfo but has no creation time, so
 * converting one into the other needs createTime supplied separately.
 */
package com.jaldaren.kwei.beautiful_dalian.model;

import java.io.Serializable;

/**
 * A work (photo) in a list.
 */
public class Production implements Serializable {

    private long imgId;
    private long userId;
    private String nickname;
    private String userAvatar;
    private String imgUrl;
    /**
     * Held apart from imgUrl, so the two URLs can differ; nothing here checks that both are set.
     */
    private String imgThumUrl;
    /**
     * imgWidth and imgHeight default to 0; a layout that scales by their ratio must handle a 0
     * width, e.g. width 0 and height 800 give 800 / 0f = Infinity.
     */
    private int imgWidth;
    private int imgHeight;
    /**
     * A long, so it holds values past Integer.MAX_VALUE (2147483647), which ShowCase.popularity
     * cannot.
     */
    private long popularity;
    private String imgTitle;
    private String cateName;

    public long getImgId() {
        return imgId;
    }

    public void setImgId(long imgId) {
        this.imgId = imgId;
    }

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

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgThumUrl() {
        return imgThumUrl;
    }

    public void setImgThumUrl(String imgThumUrl) {
        this.imgThumUrl = imgThumUrl;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    public long getPopularity() {
        return popularity;
    }

    public void setPopularity(long popularity) {
        this.popularity = popularity;
    }

    public String getImgTitle() {
        return imgTitle;
    }

    public void setImgTitle(String imgTitle) {
        this.imgTitle = imgTitle;
    }

    public String getCateName() {
        return cateName;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }
}
