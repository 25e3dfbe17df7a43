package com.jaldaren.kwei.beautiful_dalian.model;

import java.io.Serializable;

/**
 * The contest's rules notice: a picture and the page it opens.
 */
public class ActivityBanner implements Serializable {

    private String imgUrl;
    private String resourceUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }
}
