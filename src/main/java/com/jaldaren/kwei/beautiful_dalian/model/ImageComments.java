/*
 * Pairs a comment count with a single CommentAction.ActionType entry; the count is not derived
 * from that entry.
 */
package com.jaldaren.kwei.beautiful_dalian.model;

import java.io.Serializable;

/**
 * The comment summary of a work: how many, and the hottest one.
 */
public class ImageComments implements Serializable {

    private int commNum;
    /**
     * Null until set, and returned by reference, so edits made through the getter change the held
     * comment.
     */
    private CommentAction.ActionType hottestImgComment;

    public int getCommNum() {
        return commNum;
    }

    public void setCommNum(int commNum) {
        this.commNum = commNum;
    }

    public CommentAction.ActionType getHottestImgComment() {
        return hottestImgComment;
    }

    public void setHottestImgComment(CommentAction.ActionType hottestImgComment) {
        this.hottestImgComment = hottestImgComment;
    }
}
