/*
 * Associates message-category codes 0 to 5 with Chinese labels; there is no getName lookup here,
 * so resolving a code means iterating values().
 */
package com.jaldaren.kwei.beautiful_dalian.enums;

public enum MessageType {
    OFFICIAL_ACTIVITY(0,"活动官方"),
    SYSTEM_MESSAGE(1,"系统消息"),
    PIC_NOT_THROUGH(2,"图片审核不通过"),
    GIVE_THE_THUMBS_UP(3,"点赞"),
    USER_COMMENT(4,"评论"),
    COMMENT_NOT_THROUGH(5,"评论审核不通过");

    private final int mId;
    private final String mName;

    MessageType(int id, String name) {
        mId = id;
        mName = name;
    }

    public int getmId() {
        return mId;
    }

    public String getmName() {
        return mName;
    }
}
