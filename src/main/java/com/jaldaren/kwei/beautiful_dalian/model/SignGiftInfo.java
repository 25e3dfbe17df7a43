/*
 * Holds a gift's name and image string as two independent fields, each stored and returned exactly
 * as set.
 */
package com.jaldaren.kwei.beautiful_dalian.model;

import java.io.Serializable;

/**
 * The gift a check-in gave.
 */
public class SignGiftInfo implements Serializable {

    private String giftName;
    private String giftImg;

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftImg() {
        return giftImg;
    }

    public void setGiftImg(String giftImg) {
        this.giftImg = giftImg;
    }
}
