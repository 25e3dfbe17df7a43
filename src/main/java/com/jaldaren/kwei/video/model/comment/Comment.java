/*
 * A video comment together with its inline replies. Most fields have getters only. likeNum,
 * isLiked and the reply list also have setters, so the client can update a comment in place
 * without fetching it again.
 */
package com.jaldaren.kwei.video.model.comment;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 视频评论及其回复
 */
public class Comment implements Serializable {
    private static final long serialVersionUID = 19840902L;
    private int commId;
    private long userId;
    private String nickname;
    private String userAvatar;
    private String commText;
    private long createTime;
    private int likeNum;
    private int isLiked;
    private int replyNum;
    /**
     * Declared as ArrayList, so any code that sets it must supply an ArrayList. It stays null
     * until it is parsed or set.
     */
    private ArrayList<CommentItem> innerVideoCommentList;

    public int getCommId() {
        return commId;
    }

    public long getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getCommText() {
        return commText;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getLikeNum() {
        return likeNum;
    }

    /**
     * Takes a boxed Integer and unboxes it into the int field, so passing null throws a
     * NullPointerException.
     */
    public void setLikeNum(Integer likeNum) {
        this.likeNum = likeNum;
    }

    public int getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(int isLiked) {
        this.isLiked = isLiked;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public ArrayList<CommentItem> getInnerVideoCommentList() {
        return innerVideoCommentList;
    }

    public void setInnerVideoCommentList(ArrayList<CommentItem> innerVideoCommentList) {
        this.innerVideoCommentList = innerVideoCommentList;
    }

}
