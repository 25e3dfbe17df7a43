/*
 * Holds the home page reply as one list per section: topics, activities, patrol events, urban
 * problems, tasks and two banner lists, on top of BaseListOutEntity. The section types are static
 * nested classes that implement Serializable directly. The tasks and banner lists reuse
 * TaskListOutEntity.Task and TopicListOutEntity.NewsEntity. Any list missing from the JSON stays
 * null, so callers check each one.
 */
package com.jaldaren.kwei.entities.out;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomepageOutEntity extends BaseListOutEntity {
    private static final long serialVersionUID = 1L;

    @Expose
    public List<Topic> topic;

    @Expose
    public List<Activity> activities;

    @Expose
    public List<PatrolEvent> patrolEvents;

    @Expose
    public List<UrbanProblem> urbanProblems;

    /**
     * 任务信息
     */
    @Expose
    public List<TaskListOutEntity.Task> tasks;

    /**
     * 首页banner
     */
    @Expose
    public ArrayList<TopicListOutEntity.NewsEntity> bannerlevelones;
    /**
     * Same element type as bannerlevelones; the two lists come from separate JSON keys.
     */
    @Expose
    public ArrayList<TopicListOutEntity.NewsEntity> bannerleveltwos;

    public static class Topic implements Serializable {
        private static final long serialVersionUID = 1L;

        @Expose
        public String topicid;

        @Expose
        public String topictitle;

        @Expose
        public String imgurl;

        @Expose
        public String topicintroduction;

        @Expose
        public String commentcount;

        @Expose
        public String numpraise;

    }

    public static class Activity implements Serializable {

        /**
         * Status code compared against actstatus in getActStatus.
         */
        private static final String ACT_STATUS_ONGOING = "1";

        private static final long serialVersionUID = 1L;

        @Expose
        public String actid;

        @Expose
        public String actname;

        @Expose
        public String keywords;

        @Expose
        public String actcoverurl;

        @Expose
        public String actstatus;

        @Expose
        public String actsum;

        /**
         * Maps actstatus to display text. "1" gives "进行中", and so does every other non-null value
         * through the default branch. A null actstatus throws NullPointerException, because a
         * switch on a String calls its hashCode.
         */
        public String getActStatus() {
            switch (actstatus) {
                case ACT_STATUS_ONGOING:
                    return "进行中";
                default:
                    return "进行中";
            }
        }
    }

    public static class PatrolEvent implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Event type codes are kept as the strings "1" to "4", so comparisons must use equals, not
         * ==.
         */
        public static final String EVENT_TYPE_RENTAL_INFO = "1";
        public static final String EVENT_TYPE_FIRE_HAZARD = "2";
        public static final String EVENT_TYPE_SUSPICIOUS_PEOPLE = "3";
        public static final String EVENT_TYPE_ILLEGAL = "4";

        @Expose
        public String eventid;

        @Expose
        public String filepath;

        @Expose
        public String eventdesc;

        @Expose
        public String rewardamount;
    }

    public static class UrbanProblem implements Serializable {
        private static final long serialVersionUID = 1L;

        @Expose
        public String eventid;

        @Expose
        public String eventdesc;

        @Expose
        public List<String> imageurls;

        @Expose
        public String rewardvalue;

        /**
         * Poster details with name, id and hurl. UserInfo is static, so it can be built without an
         * UrbanProblem instance.
         */
        @Expose
        public UserInfo userinfo;

        public static class UserInfo implements Serializable {
            private static final long serialVersionUID = 1L;

            @Expose
            public String uname;

            @Expose
            public String uid;

            @Expose
            public String hurl;

        }
    }

}
