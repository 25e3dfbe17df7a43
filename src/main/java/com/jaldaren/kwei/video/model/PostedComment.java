package com.jaldaren.kwei.video.model;

/**
 * 发表成功的评论或回复，字段同 {@link Comment}
 */
public class PostedComment extends Comment {
}
