/*
 * Team ranking entry: the team id and total popularity, the team's details in cropsList, and a
 * list of its leading members. Each member carries its own popularity and rank.
 */
package com.jaldaren.kwei.video.model;

import java.io.Serializable;
import java.util.List;

/**
 * 战队排行榜条目：战队信息与人气最高的成员
 */
public class HitList implements Serializable {
    private static final long serialVersionUID = 19840902L;
    private int cropsId;
    private long popularity;
    /**
     * Holds a single CropsDetail object, not a collection.
     */
    private CropsDetail cropsList;
    private List<Member> members;

    public int getCropsId() {
        return cropsId;
    }

    public long getPopularity() {
        return popularity;
    }

    public CropsDetail getCropsList() {
        return cropsList;
    }

    public List<Member> getMembers() {
        return members;
    }

    /**
     * Member row within a team entry. Its rank is an int, while the other ranking models in this
     * package store rank as a long.
     */
    public static class Member implements Serializable {
        private static final long serialVersionUID = 19840902L;
        private long userId;
        private String nickname;
        private String userAvatar;
        private long uPopularity;
        private int rank;

        public long getUserId() {
            return userId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public long getUPopularity() {
            return uPopularity;
        }

        public int getRank() {
            return rank;
        }
    }

}
