/*
 * Carries an int status and two long time values between layers; every setter stores its argument
 * unchecked, so a status outside any expected set of codes is kept as given.
 */
package com.jaldaren.kwei.beautiful_dalian.model;

import java.io.Serializable;

/**
 * One of my applications, with its review state (0 pending, 1 passed, 2 refused).
 */
public class ApplyItem implements Serializable {

    /**
     * Starts at 0 on a new instance, so a status that was never set reads the same as code 0.
     */
    private int status;
    private long createTime;
    private long reviewTime;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getReviewTime() {
        return reviewTime;
    }

    public void setReviewTime(long reviewTime) {
        this.reviewTime = reviewTime;
    }
}
