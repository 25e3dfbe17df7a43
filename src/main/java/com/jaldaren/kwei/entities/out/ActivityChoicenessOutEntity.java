/*
 * Response holding banner news items, a list of Event summaries and a list of ActInfo activities,
 * plus the lastid inherited from BaseListOutEntity. Event is also extended by
 * AllActivitiesListOutEntity.Activity.Event.
 */
package com.jaldaren.kwei.entities.out;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.BaseEntity;

import java.util.ArrayList;

public class ActivityChoicenessOutEntity extends BaseListOutEntity {

    private static final long serialVersionUID = 1L;

    @Expose
    public ArrayList<TopicListOutEntity.NewsEntity> bannerlevelones;

    @Expose
    public ArrayList<Event> events;


    /**
     * 活动列表
     */
    @Expose
    public ArrayList<ActivityInfoOutEntity.ActInfo> activities;

    /**
     * Summary of one event: the counts arrive as strings, and topstatus is meant to hold one of
     * the two constants below.
     */
    public static class Event extends BaseEntity {

        private static final long serialVersionUID = 1L;

        /**
         * 该参数代表置顶状态
         */
        public static final String TOP_STATUS_STICKY = "1";
        /**
         * 正常跟帖
         */
        public static final String TOP_STATUS_NORMAL = "0";

        @Expose
        public String eventid;

        @Expose
        public String eventdesc;

        /**
         * 标签名称
         */
        @Expose
        public String tagname;

        /**
         * 点赞数量
         */
        @Expose
        public String numpraise;

        /**
         * 关注数量
         */
        @Expose
        public String numfollow;

        /**
         * 置顶参数
         */
        @Expose
        public String topstatus;

        /**
         * 跟帖数量
         */
        @Expose
        public String commentcount;

        /**
         * 图片链接
         */
        @Expose
        public ArrayList<String> imageurls;

        /**
         * 是否是具有置顶效果
         */
        public boolean isStickyTop() {
            // TextUtils.equals is null-safe, so a missing topstatus, "0" or any value other than
            // "1" is treated as not sticky.
            return TextUtils.equals(this.topstatus, TOP_STATUS_STICKY);
        }
    }

}
