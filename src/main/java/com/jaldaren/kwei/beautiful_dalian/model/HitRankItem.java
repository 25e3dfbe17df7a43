/*
 * Carries one leaderboard row: work and user ids, display fields, a nullable rank and score, a
 * float rank value and an int flag. All setters store values unchanged, and nothing keeps rank and
 * rankFloat consistent with each other.
 */
package com.jaldaren.kwei.beautiful_dalian.model;

import java.io.Serializable;

/**
 * A work on the leaderboard, or my own rank (rank null when unranked).
 */
public class HitRankItem implements Serializable {

    private long imgId;
    private long userId;
    private String nickname;
    private String userAvatar;
    /**
     * rank and score are boxed Longs that stay null until set; unboxing a null into a long throws
     * NullPointerException, so check for null first.
     */
    private Long rank;
    private Long score;
    /**
     * Independent float field; setting rank to 12 leaves rankFloat at 0.0 until setRankFloat is
     * called on its own.
     */
    private float rankFloat;
    /**
     * An int defaulting to 0; this class gives no meaning to its values.
     */
    private int flag;

    public long getImgId() {
        return imgId;
    }

    public void setImgId(long imgId) {
        this.imgId = imgId;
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

    public Long getScore() {
        return score;
    }

    public void setScore(Long score) {
        this.score = score;
    }

    public float getRankFloat() {
        return rankFloat;
    }

    public void setRankFloat(float rankFloat) {
        this.rankFloat = rankFloat;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
