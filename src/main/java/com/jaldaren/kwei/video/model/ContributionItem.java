/*
 * Row of a contribution or fan ranking: the user's id, rank, nickname and avatar address, plus
 * devoteVote, the vote total shown for that user.
 */
package com.jaldaren.kwei.video.model;

import java.io.Serializable;

/**
 * 贡献榜、粉丝榜条目
 */
public class ContributionItem implements Serializable {
    private static final long serialVersionUID = 19840902L;
    private long userId;
    private long rank;
    private String nickname;
    private String userAvatar;
    private long devoteVote;

    public long getUserId() {
        return userId;
    }

    public long getRank() {
        return rank;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public long getDevoteVote() {
        return devoteVote;
    }

}
