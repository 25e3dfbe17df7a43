/*
 * Notification message with an id, a type code, text content, a creation time and a long extra
 * value, all exposed through getters only.
 */
package com.jaldaren.kwei.video.model;

import java.io.Serializable;

/**
 * 消息。msgType 见 NotifyType，extra 为相关视频id
 */
public class MessageInfo implements Serializable {
    private static final long serialVersionUID = 19840902L;
    private int msgId;
    private int msgType;
    private String content;
    private long createTime;
    private long extra;

    public int getMsgId() {
        return msgId;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getExtra() {
        return extra;
    }

}
