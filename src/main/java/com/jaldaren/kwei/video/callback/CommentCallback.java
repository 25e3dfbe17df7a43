package com.jaldaren.kwei.video.callback;

import com.jaldaren.kwei.video.model.comment.Comment;

/**
 * 评论列表与评论详情之间传递当前评论
 */
public interface CommentCallback {

    /**
     * @param comment  当前评论
     * @param position 评论在列表中的位置
     */
    void setCommentAt(Comment comment, int position);
}
