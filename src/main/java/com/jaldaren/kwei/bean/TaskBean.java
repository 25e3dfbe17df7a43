/*
 * Holds one page of a task list reply, with the page's rows and the overall count, through getters
 * and setters only. RowsBean carries one task's id, kind, reward, position and grid, mostly as
 * Strings that callers parse or compare as text.
 */
package com.jaldaren.kwei.bean;

import java.util.ArrayList;

/**
 * One page of tasks from the newer API (task/getTaskMap, task/getMyTask): the rows and the total count.
 */
public class TaskBean {
    /**
     * Counts every page, not just this one: with pages of 10 and a total of 23 there are three
     * pages, and rows holds 3 items on the last.
     */
    private int total; // number of tasks in all pages
    /**
     * Stays null when never set; the getter returns this same list, so a caller's changes show
     * here.
     */
    private ArrayList<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ArrayList<RowsBean> getRows() {
        return rows;
    }

    public void setRows(ArrayList<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * One task of the list.
     */
    public static class RowsBean {
        private String taskId;
        private String utid; // id of the claim (old-style tasks)
        /**
         * Compare these codes as text, for example "3".equals(taskType), since the field is a
         * String.
         */
        private String taskType; // "2" verification, "3" patrol, "4" police patrol, "7" review
        private String xcrwNewOrOld; // "1" = new-style grid patrol
        private String taskTitle;
        /**
         * An int defaulting to 0, so a row missing this key reads as still claimable.
         */
        private int canReceive; // 0 = can still be claimed, 1 = not
        private String money; // reward
        /**
         * Parse before use; a caller checking for none must compare the text "0", since "0.0"
         * would not match.
         */
        private String gap; // distance in metres, "0" = none
        /**
         * Latitude and longitude as text; both must be parsed, and either may be null, before
         * numeric use.
         */
        private String lat;
        private String lng;
        private String community;
        private String communityName;
        private String gridId;

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public String getUtid() {
            return utid;
        }

        public void setUtid(String utid) {
            this.utid = utid;
        }

        public String getTaskType() {
            return taskType;
        }

        public void setTaskType(String taskType) {
            this.taskType = taskType;
        }

        public String getXcrwNewOrOld() {
            return xcrwNewOrOld;
        }

        public void setXcrwNewOrOld(String xcrwNewOrOld) {
            this.xcrwNewOrOld = xcrwNewOrOld;
        }

        public String getTaskTitle() {
            return taskTitle;
        }

        public void setTaskTitle(String taskTitle) {
            this.taskTitle = taskTitle;
        }

        public int getCanReceive() {
            return canReceive;
        }

        public void setCanReceive(int canReceive) {
            this.canReceive = canReceive;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getGap() {
            return gap;
        }

        public void setGap(String gap) {
            this.gap = gap;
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

        public String getCommunity() {
            return community;
        }

        public void setCommunity(String community) {
            this.community = community;
        }

        public String getCommunityName() {
            return communityName;
        }

        public void setCommunityName(String communityName) {
            this.communityName = communityName;
        }

        public String getGridId() {
            return gridId;
        }

        public void setGridId(String gridId) {
            this.gridId = gridId;
        }
    }
}
