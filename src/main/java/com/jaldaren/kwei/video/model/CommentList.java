/*
 * One page of a video's comments: the total comment count and the Comment objects in this page,
 * both exposed through getters only.
 */
package com.jaldaren.kwei.video.model;

import com.jaldaren.kwei.video.model.comment.Comment;
import java.io.Serializable;
import java.util.List;

/**
 * 视频的评论列表（一页）
 */
public class CommentList implements Serializable {
    private static final long serialVersionUID = 19840902L;
    private int commNum;
    private List<Comment> videoCommentList;

    public int getCommNum() {
        return commNum;
    }

    public List<Comment> getVideoCommentList() {
        return videoCommentList;
    }

}
