/*
 * Login result that also serves as the current user's info: id, rank, balance, remaining votes and
 * a nested profile record. It has no setters, so it is filled reflectively.
 */
package com.jaldaren.kwei.video.model;

import java.io.Serializable;

/**
 * 登录结果与我的信息
 */
public class LoginResult implements Serializable {
    private static final long serialVersionUID = 19840902L;
    private long userId;
    private long rank;
    /**
     * A double, whereas GiftBean prices are floats, so comparisons between the two go through
     * floating-point conversion.
     */
    private double balance;
    private int voteLeft;
    /**
     * The nested record carries its own userId, parsed separately from the outer one. Nothing in
     * this class forces the two values to agree.
     */
    private UserInfo userInfo;

    public long getUserId() {
        return userId;
    }

    public long getRank() {
        return rank;
    }

    public double getBalance() {
        return balance;
    }

    public int getVoteLeft() {
        return voteLeft;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Same shape as the nested user records in the ranking and search models, but declared as a
     * separate class. The types are not interchangeable.
     */
    public static class UserInfo implements Serializable {
        private static final long serialVersionUID = 19840902L;
        private long userId;
        private String nickname;
        private String userAvatar;
        private String userRid;
        private long uPopularity;

        public long getUserId() {
            return userId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public String getUserRid() {
            return userRid;
        }

        public long getUPopularity() {
            return uPopularity;
        }
    }

}
