/*
 * Holds one notification as a user id, an int type code, text, a long time and a long extra value,
 * each stored unchecked.
 */
package com.jaldaren.kwei.beautiful_dalian.model;

import java.io.Serializable;

/**
 * A notification: its type, text, time and the work it is about (extra).
 */
public class MessageItem implements Serializable {

    private long userId;
    /**
     * Defaults to 0; any int is accepted.
     */
    private int msgType;
    private String content;
    private long createTime;
    /**
     * A bare long: this class does not tie its meaning to msgType, and it is 0 when unset.
     */
    private long extra;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getExtra() {
        return extra;
    }

    public void setExtra(long extra) {
        this.extra = extra;
    }
}
