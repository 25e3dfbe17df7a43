/*
 * Holds seven independent strings for sharing: shareTitle, shareContent and shareUrl, a second set
 * title, des and url, and imageCover.
 */
package com.jaldaren.kwei.beautiful_dalian.model;

import java.io.Serializable;

/**
 * What a shared work shows: title, text, link and picture.
 */
public class ShareInfo implements Serializable {

    /**
     * The share* fields and title, des and url are separate; setting shareTitle does not fill
     * title, so callers must read whichever set was filled.
     */
    private String shareTitle;
    private String shareContent;
    private String shareUrl;
    private String title;
    private String des;
    private String url;
    /**
     * Null until set; stored as given with no format check.
     */
    private String imageCover;

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageCover() {
        return imageCover;
    }

    public void setImageCover(String imageCover) {
        this.imageCover = imageCover;
    }
}
