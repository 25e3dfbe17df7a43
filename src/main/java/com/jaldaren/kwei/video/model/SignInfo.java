/*
 * Check-in status returned by the server, with the reward table for each consecutive day nested in
 * SignAward. isSigned is an int flag rather than a boolean, so callers compare it with 1.
 */
package com.jaldaren.kwei.video.model;

import java.io.Serializable;

/**
 * 签到信息：活动时间、已签天数、今天是否已签（1 已签）、连续签到第一到第七天的奖励票数
 */
public class SignInfo implements Serializable {
    private static final long serialVersionUID = 19840902L;
    private String activityTime;
    private int signCount;
    private int isSigned;
    /**
     * Null if the server omits the reward table, in which case calling any of its getters throws.
     */
    private SignAward signAward;

    public String getActivityTime() {
        return activityTime;
    }

    public int getSignCount() {
        return signCount;
    }

    public int getIsSigned() {
        return isSigned;
    }

    public SignAward getSignAward() {
        return signAward;
    }

    /**
     * 连续签到第N天奖励的票数
     */
    public static class SignAward implements Serializable {
        /**
         * Stores one field per day, not an array, so choosing the reward for day n means mapping n
         * to a getter; for example, day 3 maps to getThree().
         */
        private static final long serialVersionUID = 19840902L;
        private int one;
        private int two;
        private int three;
        private int four;
        private int five;
        private int six;
        private int seven;

        public int getOne() {
            return one;
        }

        public int getTwo() {
            return two;
        }

        public int getThree() {
            return three;
        }

        public int getFour() {
            return four;
        }

        public int getFive() {
            return five;
        }

        public int getSix() {
            return six;
        }

        public int getSeven() {
            return seven;
        }
    }
}
