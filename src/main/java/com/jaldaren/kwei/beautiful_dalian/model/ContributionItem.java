/*
 * Holds one entry of a vote-based ranking: user id, nickname, avatar, a nullable rank and a long
 * vote total, each behind a plain getter and setter.
 */
package com.jaldaren.kwei.beautiful_dalian.model;

import java.io.Serializable;

/**
 * A user ranked by the votes he gave.
 */
public class ContributionItem implements Serializable {

    private long userId;
    private String nickname;
    private String userAvatar;
    /**
     * Boxed and nullable, unlike devoteVote; auto-unboxing a null rank into a long throws
     * NullPointerException.
     */
    private Long rank;
    private long devoteVote;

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

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public Long getRank() {
        return rank;
    }

    public void setRank(Long rank) {
        this.rank = rank;
    }

    public long getDevoteVote() {
        return devoteVote;
    }

    public void setDevoteVote(long devoteVote) {
        this.devoteVote = devoteVote;
    }
}
