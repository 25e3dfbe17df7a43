/*
 * Mutable argument bundle for the comment or reply dialog. It records the kind of target being
 * answered and the ids that identify it. It is Serializable, so it can travel in an Intent or
 * Bundle, and toString prints every field for logging.
 */
package com.jaldaren.kwei.video.model;

import java.io.Serializable;

/**
 * 评论或回复弹窗的参数。type：1 评论视频，2 回复评论，3 回复回复
 */
public class CommentArgsBean implements Serializable {
    private static final long serialVersionUID = 19840902L;
    /**
     * Decides which of the other fields are meaningful. Fields that do not apply keep their
     * defaults: 0 for the ids and null for the nickname.
     */
    private int type;
    private long videoId;
    private int commId;
    private int innerCommId;
    private long replyUserId;
    /**
     * Stays null unless set, and toString then prints it as 'null' inside the quotes.
     */
    private String replyNickName;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getVideoId() {
        return videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public int getCommId() {
        return commId;
    }

    public void setCommId(int commId) {
        this.commId = commId;
    }

    public int getInnerCommId() {
        return innerCommId;
    }

    public void setInnerCommId(int innerCommId) {
        this.innerCommId = innerCommId;
    }

    public long getReplyUserId() {
        return replyUserId;
    }

    public void setReplyUserId(long replyUserId) {
        this.replyUserId = replyUserId;
    }

    public String getReplyNickName() {
        return replyNickName;
    }

    public void setReplyNickName(String replyNickName) {
        this.replyNickName = replyNickName;
    }

    @Override
    public String toString() {
        return "CommentArgsBean{type=" + type + ", videoId=" + videoId + ", commId=" + commId + ", innerCommId="
                + innerCommId + ", replyUserId=" + replyUserId + ", replyNickName='" + replyNickName + "'}";
    }

}
