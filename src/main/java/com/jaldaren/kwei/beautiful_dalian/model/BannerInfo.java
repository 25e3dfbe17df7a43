/*
 * Holds one carousel entry as an int id and two strings, with direct getters and setters and no
 * defaults beyond Java's 0 and null.
 */
package com.jaldaren.kwei.beautiful_dalian.model;

import java.io.Serializable;

/**
 * A banner of the home carousel.
 */
public class BannerInfo implements Serializable {

    private int bannerId;
    private String bannerImg;
    /**
     * Stored verbatim; this class does not parse or check its format.
     */
    private String bannerResource;

    public int getBannerId() {
        return bannerId;
    }

    public void setBannerId(int bannerId) {
        this.bannerId = bannerId;
    }

    public String getBannerImg() {
        return bannerImg;
    }

    public void setBannerImg(String bannerImg) {
        this.bannerImg = bannerImg;
    }

    public String getBannerResource() {
        return bannerResource;
    }

    public void setBannerResource(String bannerResource) {
        this.bannerResource = bannerResource;
    }
}
