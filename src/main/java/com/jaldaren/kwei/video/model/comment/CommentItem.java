/*
 * A reply under a comment: its id, the author's id and nickname, the nickname of the user being
 * replied to, and the text. Unlike Comment, every field here has a setter. A reply can therefore
 * be built on the client and placed in a Comment's reply list through setInnerVideoCommentList.
 */
package com.jaldaren.kwei.video.model.comment;

import java.io.Serializable;

/**
 * 评论的回复；rplNickname 为被回复者昵称（回复评论本身时为空）
 */
public class CommentItem implements Serializable {
    private static final long serialVersionUID = 19840902L;
    private int innerCommId;
    private long userId;
    private String nickname;
    private String rplNickname;
    private String commText;

    public int getInnerCommId() {
        return innerCommId;
    }

    public void setInnerCommId(int innerCommId) {
        this.innerCommId = innerCommId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRplNickname() {
        return rplNickname;
    }

    public void setRplNickname(String rplNickname) {
        this.rplNickname = rplNickname;
    }

    public String getCommText() {
        return commText;
    }

    public void setCommText(String commText) {
        this.commText = commText;
    }

}
