/*
 * Describes the target of a new comment or reply through a type code and up to three ids, plus the
 * replied-to user's id and nickname. The setters do not check that the ids match the type, so ids
 * that are never set simply stay 0. toString lists all six fields for logging.
 */
package com.jaldaren.kwei.beautiful_dalian.model;

import java.io.Serializable;

/**
 * What a new comment or reply is about: type 1 comments the work (videoId), 2 replies to a comment (commId), 3 to a reply (innerCommId).
 */
public class Comment implements Serializable {

    private int type;
    private long videoId;
    /**
     * commId and innerCommId are int while videoId is long, so ids taken from long sources must
     * fit in an int.
     */
    private int commId;
    private int innerCommId;
    private String replyNickName;
    private long replyUserId;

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

    public String getReplyNickName() {
        return replyNickName;
    }

    public void setReplyNickName(String replyNickName) {
        this.replyNickName = replyNickName;
    }

    public long getReplyUserId() {
        return replyUserId;
    }

    public void setReplyUserId(long replyUserId) {
        this.replyUserId = replyUserId;
    }

    @Override
    public String toString() {
        // With only type=1 and videoId=7 set this yields Comment{type=1, videoId=7, commId=0,
        // innerCommId=0, replyNickName='null', replyUserId=0}, since concatenating a null String
        // prints null.
        return "Comment{type=" + type + ", videoId=" + videoId + ", commId=" + commId + ", innerCommId=" + innerCommId
                + ", replyNickName='" + replyNickName + "', replyUserId=" + replyUserId + "}";
    }
}
