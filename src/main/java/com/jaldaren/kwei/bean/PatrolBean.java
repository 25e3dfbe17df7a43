/*
 * Holds the detail reply of one new-style grid patrol task as plain fields with getters and
 * setters, plus three nested row types for its checkpoints, reward ladder steps and reported
 * cases. Nothing here computes or checks a value. Numbers such as money, rewards, coordinates and
 * countdown arrive as Strings, and callers parse them. Fields that are never set keep Java
 * defaults: null for Strings and lists, 0 for ints.
 */
package com.jaldaren.kwei.bean;

import java.util.List;

/**
 * Detail of a new-style grid patrol task (task/getXcrwDetail): the task, its checkpoints, reward ladder and reported cases.
 */
public class PatrolBean {
    private String taskTitle;
    private String taskNumber;
    private String taskDescription;
    private String community;
    private String range;
    /**
     * money and taskReward are kept as Strings, so a caller doing arithmetic must parse them and
     * handle null.
     */
    private String money;
    private String taskReward;
    private String clockinReward; // total reward of the clock-ins
    /**
     * Being an int, a reply without this key leaves it at 0 rather than null.
     */
    private int clockinRange; // metres from a checkpoint within which a clock-in counts
    /**
     * The task's own position is text here, unlike the checkpoint coordinates below, which are
     * doubles; parse it before numeric use.
     */
    private String lat;
    private String lng;
    private String gap; // distance in metres
    /**
     * Kept as a String, so ids compare with equals, not ==.
     */
    private String gridId;
    private String status; // "2" = started
    private String statusStr;
    /**
     * Being an int that defaults to 0, a reply missing this key reads as claimed.
     */
    private int isUnclaimed; // 0 = claimed
    private String receiveduid; // member id of the claimer
    /**
     * Seconds as text: "90" means one minute and thirty seconds left, and it must be parsed before
     * any countdown arithmetic.
     */
    private String countdown; // seconds left
    /**
     * Times arrive as Strings and are kept as sent; no parsing happens here.
     */
    private String reportTimeStr;
    private String receiveTime;
    private String completionTime;
    /**
     * The three lists stay null when never set, so check for null before iterating.
     */
    private List<ClockinPointsListBean> clockinPointsList;
    private List<LadderRewardListBean> ladderRewardList;
    private List<CaseListBean> caseList;

    public String getTaskTitle() {
        return taskTitle;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    public String getTaskNumber() {
        return taskNumber;
    }

    public void setTaskNumber(String taskNumber) {
        this.taskNumber = taskNumber;
    }

    public String getTaskDescription() {
        return taskDescription;
    }

    public void setTaskDescription(String taskDescription) {
        this.taskDescription = taskDescription;
    }

    public String getCommunity() {
        return community;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getTaskReward() {
        return taskReward;
    }

    public void setTaskReward(String taskReward) {
        this.taskReward = taskReward;
    }

    public String getClockinReward() {
        return clockinReward;
    }

    public void setClockinReward(String clockinReward) {
        this.clockinReward = clockinReward;
    }

    public int getClockinRange() {
        return clockinRange;
    }

    public void setClockinRange(int clockinRange) {
        this.clockinRange = clockinRange;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getGap() {
        return gap;
    }

    public void setGap(String gap) {
        this.gap = gap;
    }

    public String getGridId() {
        return gridId;
    }

    public void setGridId(String gridId) {
        this.gridId = gridId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public int getIsUnclaimed() {
        return isUnclaimed;
    }

    public void setIsUnclaimed(int isUnclaimed) {
        this.isUnclaimed = isUnclaimed;
    }

    public String getReceiveduid() {
        return receiveduid;
    }

    public void setReceiveduid(String receiveduid) {
        this.receiveduid = receiveduid;
    }

    public String getCountdown() {
        return countdown;
    }

    public void setCountdown(String countdown) {
        this.countdown = countdown;
    }

    public String getReportTimeStr() {
        return reportTimeStr;
    }

    public void setReportTimeStr(String reportTimeStr) {
        this.reportTimeStr = reportTimeStr;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
    }

    public String getCompletionTime() {
        return completionTime;
    }

    public void setCompletionTime(String completionTime) {
        this.completionTime = completionTime;
    }

    /**
     * Returns the stored list itself, so changes made by a caller show in this bean.
     */
    public List<ClockinPointsListBean> getClockinPointsList() {
        return clockinPointsList;
    }

    public void setClockinPointsList(List<ClockinPointsListBean> clockinPointsList) {
        this.clockinPointsList = clockinPointsList;
    }

    public List<LadderRewardListBean> getLadderRewardList() {
        return ladderRewardList;
    }

    public void setLadderRewardList(List<LadderRewardListBean> ladderRewardList) {
        this.ladderRewardList = ladderRewardList;
    }

    public List<CaseListBean> getCaseList() {
        return caseList;
    }

    public void setCaseList(List<CaseListBean> caseList) {
        this.caseList = caseList;
    }

    /**
     * A checkpoint of the patrol.
     */
    public static class ClockinPointsListBean {
        private String id;
        private String number;
        private String description;
        private String isClockin; // "1" = clocked in, "0" = not yet
        /**
         * Doubles that are (0.0, 0.0) when never set, so a missing point cannot be told from one
         * at that position.
         */
        private double lat;
        private double lng;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        /**
         * Returns the flag as text; compare it with "1" as a String, since it is neither a number
         * nor a boolean.
         */
        public String getIsClockin() {
            return isClockin;
        }

        public void setIsClockin(String isClockin) {
            this.isClockin = isClockin;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }
    }

    /**
     * One step of the reward ladder: min <= valid cases < max gives reward.
     */
    public static class LadderRewardListBean {
        /**
         * Bounds and reward are Strings. With min "3" and max "6" this step covers 3, 4 and 5
         * valid cases but not 6, so steps can share edges without overlapping.
         */
        private String min;
        private String max;
        private String reward;

        /**
         * Parse min and max before comparing, because as Strings "10" sorts before "9".
         */
        public String getMin() {
            return min;
        }

        public void setMin(String min) {
            this.min = min;
        }

        public String getMax() {
            return max;
        }

        public void setMax(String max) {
            this.max = max;
        }

        public String getReward() {
            return reward;
        }

        public void setReward(String reward) {
            this.reward = reward;
        }
    }

    /**
     * A case reported during the patrol.
     */
    public static class CaseListBean {
        private String id;
        private String description;
        /**
         * Up to three photo URLs of the case; any not sent stay null, so a viewer checks each one
         * before loading it.
         */
        private String url1;
        private String url2;
        private String url3;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getUrl1() {
            return url1;
        }

        public void setUrl1(String url1) {
            this.url1 = url1;
        }

        public String getUrl2() {
            return url2;
        }

        public void setUrl2(String url2) {
            this.url2 = url2;
        }

        public String getUrl3() {
            return url3;
        }

        public void setUrl3(String url3) {
            this.url3 = url3;
        }
    }
}
