/*
 * Comment overview for a video: the total comment count and a single hottest comment. The comment
 * is null when none was returned.
 */
package com.jaldaren.kwei.video.model;

import com.jaldaren.kwei.video.model.comment.Comment;
import java.io.Serializable;

/**
 * 视频的评论概况：评论数与最热评论
 */
public class VideoCommentSummary implements Serializable {
    private static final long serialVersionUID = 19840902L;
    private int commNum;
    private Comment hottestVdComment;

    public int getCommNum() {
        return commNum;
    }

    public Comment getHottestVdComment() {
        return hottestVdComment;
    }

}
