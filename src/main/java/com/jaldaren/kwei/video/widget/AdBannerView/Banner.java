/*
 * Serializable data holder for one banner entry: an id, an image address and a resource string,
 * exposed through getters only.
 */
package com.jaldaren.kwei.video.widget.AdBannerView;

import java.io.Serializable;

/**
 * 轮播广告条目：图片地址与点击后打开的页面地址
 */
public class Banner implements Serializable {
    /**
     * A fixed serial version keeps the serialized form stable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 19840902L;
    private int bannerId;
    private String bannerImg;
    private String bannerResource;

    public int getBannerId() {
        return bannerId;
    }

    public String getBannerImg() {
        return bannerImg;
    }

    public String getBannerResource() {
        return bannerResource;
    }
}
