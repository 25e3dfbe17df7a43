/*
 * Serializable holder of message counters in four categories plus a user id, read and written
 * through plain accessors with no arithmetic of its own.
 */
package com.jaldaren.kwei.beautiful_dalian.model;

import java.io.Serializable;

public class MessageCount implements Serializable {

    /**
     * Counters are long and default to 0 when never set, so an absent count reads as zero, not as
     * missing.
     */
    private long attentionMsg;
    private long enterMsg;
    /**
     * userId is int here while CommentInfo and the video models use long, so copying from those
     * needs a narrowing cast.
     */
    private int userId;
    private long sysMsg;
    private long uploadMsg;

    public long getAttentionMsg() {
        return attentionMsg;
    }

    public void setAttentionMsg(long attentionMsg) {
        this.attentionMsg = attentionMsg;
    }

    public long getEnterMsg() {
        return enterMsg;
    }

    public void setEnterMsg(long enterMsg) {
        this.enterMsg = enterMsg;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getSysMsg() {
        return sysMsg;
    }

    public void setSysMsg(long sysMsg) {
        this.sysMsg = sysMsg;
    }

    public long getUploadMsg() {
        return uploadMsg;
    }

    public void setUploadMsg(long uploadMsg) {
        this.uploadMsg = uploadMsg;
    }
}
