/*
 * Holds one of the user's works together with a review message; all fields are plain and setters
 * store values unchanged. toString summarises id, title, category and popularity for logging.
 */
package com.jaldaren.kwei.beautiful_dalian.model;

import java.io.Serializable;

/**
 * One of my works, with its review state; also my competing work.
 */
public class ShowCase implements Serializable {

    /**
     * Boxed Long, unlike the long imgId in Production and ImageInfo, so it can be null; unboxing a
     * null into a long throws NullPointerException.
     */
    private Long imgId;
    private String imgUrl;
    private String imgThumUrl;
    private int imgWidth;
    private int imgHeight;
    private String imgTitle;
    private String cateName;
    /**
     * An int; assigning a long popularity from another model needs an explicit cast, which
     * truncates values above Integer.MAX_VALUE.
     */
    private int popularity;
    /**
     * Null when never set.
     */
    private String reviewMsg;

    public Long getImgId() {
        return imgId;
    }

    public void setImgId(Long imgId) {
        this.imgId = imgId;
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

    public int getPopularity() {
        return popularity;
    }

    public void setPopularity(int popularity) {
        this.popularity = popularity;
    }

    public String getReviewMsg() {
        return reviewMsg;
    }

    public void setReviewMsg(String reviewMsg) {
        this.reviewMsg = reviewMsg;
    }

    @Override
    public String toString() {
        // Omits URLs, size and reviewMsg; with nothing set it prints ShowCase{imgId=null,
        // imgTitle='null', cateName='null', popularity=0}.
        return "ShowCase{imgId=" + imgId + ", imgTitle='" + imgTitle + "', cateName='" + cateName
                + "', popularity=" + popularity + "}";
    }
}
