/*
 * Holds check-in state as a day count, an int flag, a time text and a gift image string, all
 * stored unchecked.
 */
package com.jaldaren.kwei.beautiful_dalian.model;

import java.io.Serializable;

/**
 * The check-in state: days checked in, whether today is done, the campaign time and the gift.
 */
public class SignInInfo implements Serializable {

    private int signCount;
    /**
     * An int rather than a boolean; this class treats every value alike, with 0 as the default.
     */
    private int isSigned;
    /**
     * Kept as raw text, so no date parsing or validation happens here.
     */
    private String activityTime;
    private String giftImg;

    public int getSignCount() {
        return signCount;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

    public int getIsSigned() {
        return isSigned;
    }

    public void setIsSigned(int isSigned) {
        this.isSigned = isSigned;
    }

    public String getActivityTime() {
        return activityTime;
    }

    public void setActivityTime(String activityTime) {
        this.activityTime = activityTime;
    }

    public String getGiftImg() {
        return giftImg;
    }

    public void setGiftImg(String giftImg) {
        this.giftImg = giftImg;
    }
}
