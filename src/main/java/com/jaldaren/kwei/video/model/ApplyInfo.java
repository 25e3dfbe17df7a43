/*
 * Entry for one team application in a list: its id, a numeric status, and creation and review
 * times stored as long values. All fields are exposed through getters only.
 */
package com.jaldaren.kwei.video.model;

import java.io.Serializable;

/**
 * 战队报名记录（列表条目）
 */
public class ApplyInfo implements Serializable {
    private static final long serialVersionUID = 19840902L;
    private int applyId;
    private int status;
    private long createTime;
    private long reviewTime;

    public int getApplyId() {
        return applyId;
    }

    public int getStatus() {
        return status;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getReviewTime() {
        return reviewTime;
    }

}
