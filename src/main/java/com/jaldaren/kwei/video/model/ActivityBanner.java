/*
 * Holds one promotional banner: an id, an image address and the address opened on tap. It has
 * getters only, so its fields can only be filled reflectively, as the main screen does when it
 * parses server JSON.
 */
package com.jaldaren.kwei.video.model;

import java.io.Serializable;

/**
 * 活动弹窗的广告：图片与点击后打开的链接
 */
public class ActivityBanner implements Serializable {
    private static final long serialVersionUID = 19840902L;
    private int bannerId;
    private String imgUrl;
    private String resourceUrl;

    public int getBannerId() {
        return bannerId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

}
