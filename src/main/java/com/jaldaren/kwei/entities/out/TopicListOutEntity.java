/*
 * Holds topic-list and news data that Gson fills from JSON: two lists of TopicEntity, one under
 * topics and one under toptopics, plus a NewsEntity type whose string codes tell the client how to
 * open an item. Both nested entity classes are static, so they can be created without an outer
 * TopicListOutEntity. TopicFrom only groups string codes for where a topic comes from.
 */
package com.jaldaren.kwei.entities.out;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jaldaren.kwei.common.entities.BaseEntity;

import java.util.ArrayList;

public class TopicListOutEntity extends BaseEntity {


    private static final long serialVersionUID = -7882925963758961363L;


    /**
     * Fields of an interface are implicitly public static final, so these are plain string
     * constants; TRANSFER is deprecated, while TERMINAL and EVENT are not.
     */
    public interface TopicFrom{

        @Deprecated
        String TRANSFER = "1";

        String TERMINAL = "2";

        String EVENT = "3";
    }

    @Expose
    public ArrayList<TopicEntity> topics;//话题列表

    @Expose
    public ArrayList<TopicEntity> toptopics;

    //轻微话题
    public static class TopicEntity extends BaseEntity{

        /**
         * These two values are what hasThumbUp is compared against: 0 means not praised and 1
         * means praised.
         */
        public static final int HAS_THUMB_UP_NO = 0;//没有赞

        public static final int HAS_THUMB_UP_YES = 1;//有赞

        private static final long serialVersionUID = -7882925963758961363L;

        public boolean canClick = true;//是否可以点击。
        public boolean isExpand;//是否展开

        @Expose
        public String topickind;

        @Expose
        public String shareurl;

        @Expose
        public String canshare;
        @Expose
        public String topictitle;

        @Expose
        public String imgurl;

        @Expose
        public String topicintroduction;

        @Expose
        public String topicurl;

        @Expose
        public UserInfoOutEntity userinfo;//用户信息

        @Expose
        public String reporttime;//报料时间

        @Expose
        public int numpraise;//赞数量

        @Expose
        @SerializedName("praised")
        public int hasThumbUp;//是否赞

        @Expose
        public String topicid;//话题id

        @Expose
        public String topictype;//0:轻微话题  1：留言话题

        /**
         * This is a string rather than an int, so compare it as text against "0" or "1".
         */
        @Expose
        public String followed;//是否已关注,0：关注  1：未关注

        @Expose
        public String numfollow;//关注数量

        /**
         * When the key is missing, Gson leaves this primitive at 0, the same as numpraise.
         */
        @Expose
        public int commentcount;//评论数量
    }

    // 资讯模块
    public static class NewsEntity extends BaseEntity {
        public static final int THUMB_UP_NO = 0;//没有赞
        public static final int THUMB_UP_YES = 1;//有赞

        public static final String TYPE_1_ARTICLE = "0";// 该字段值为"0"时==普通文章：直接调端内webview显示文章内容
        public static final String TYPE_1_URL = "1";// 该字段值为"1"时==url：打开type2字段中的输入url在内置浏览器中。

        /**
         * The type2 codes are compared as strings, so "1" and "01" are different pages.
         * TYPE_2_APP_PAGE shares the value "1" with TYPE_1_URL, but the two are checked against
         * different fields, type2 and type1.
         */
        public static final String TYPE_2_APP_PAGE = "1";// APP内页面
        public static final String TYPE_2_APP_PAGE_DISCOVER_CASE = "01";//案例大全
        public static final String TYPE_2_APP_PAGE_DISCOVER_ACTIVITY_CHOICENESS = "02";//活动精选
        public static final String TYPE_2_APP_PAGE_POPULAR_REDO_TASK_LIST = "03";//大众复做列表
        public static final String TYPE_2_APP_PAGE_PATROL_TASK_LIST = "04";//巡查任务列表
        public static final String TYPE_2_APP_PAGE_MY_WALLET_INCOME_AND_EXPENSES = "05";//钱包收支
        public static final String TYPE_2_APP_PAGE_MY_WALLET = "06";//我的钱包
        public static final String TYPE_2_APP_PAGE_RANKING_TOTAL_CASH = "07";//总收益榜
        public static final String TYPE_2_APP_PAGE_RANKING_TOTAL_CONTRIBUTION = "08";//人气贡献榜
        public static final String TYPE_2_APP_PAGE_MY_MESSAGE = "09";//我的消息
        public static final String TYPE_2_APP_PAGE_MY_UPLOAD_UNUPLOAD = "11";//我的上报—未上报
        public static final String TYPE_2_APP_PAGE_MY_UPLOAD_WAIT_ACCEPT = "12";//我的上报—待受理
        public static final String TYPE_2_APP_PAGE_MY_UPLOAD_ACCEPTED = "13";//我的上报—已受理
        public static final String TYPE_2_APP_PAGE_MY_UPLOAD_FINISHED = "14";//我的上报—已结束
        public static final String TYPE_2_APP_PAGE_MY_UPLOAD_CLOSED = "??";//我的上报—已关闭
        public static final String TYPE_2_APP_PAGE_MY_COLLECTION_WAIT_ACCEPT = "15";//我的采集—待受理
        public static final String TYPE_2_APP_PAGE_MY_COLLECTION_ACCEPTED = "16";//我的采集—已受理
        public static final String TYPE_2_APP_PAGE_MY_COLLECTION_FINISHED = "17";//我的采集—已结束
        public static final String TYPE_2_APP_PAGE_MY_POPULAR_REDO_TASK_UNFINISHED = "18";//我的大众复做-未完成
        public static final String TYPE_2_APP_PAGE_MY_POPULAR_REDO_TASK_CHECKING = "19";//我的大众复做-审核中
        public static final String TYPE_2_APP_PAGE_MY_POPULAR_REDO_TASK_DEALT = "20";//我的大众复做-已处理
        public static final String TYPE_2_APP_PAGE_MY_PATROL_TASK_UNFINISHED = "21";//我的巡查-未完成
        public static final String TYPE_2_APP_PAGE_MY_PATROL_TASK_CHECKING = "22";//我的巡查-审核中
        public static final String TYPE_2_APP_PAGE_MY_PATROL_TASK_DEALT = "23";//我的巡查-已处理
        public static final String TYPE_2_APP_PAGE_STUDY = "24";//学习
        public static final String TYPE_2_APP_PAGE_HELP_DOC = "25";//帮助文档
        public static final String TYPE_2_APP_PAGE_MY_UPLOAD_WAIT_CHECK = "26";//我的上报—待审核

        /**
         * The value "0" in type2 falls outside the app-page codes and means other.
         */
        public static final String TYPE_2_URL_OTHERS = "0";// 其他

        //2017送新年活动
        public static final String TYPE_2_NEW_YEAR_2017_ANNUAL_STOCKTAKING = "type_2_new_year_2017_annual_stocktaking";//2017年终盘点页面

        private static final long serialVersionUID = -9158402173968973829L;
        @Expose
        public String newstype;
        @Expose
        public String newsid;
        @Expose
        public String title;
        @Expose
        public String newabstract;
        @Expose
        public String type1;
        @Expose
        public String type2;
        @Expose
        public String imgurl;
        @Expose
        public String numbrowse;
        @Expose
        public int numpraise;
        @Expose
        public int commentcount;
        /**
         * Here praised is a String, whereas TopicEntity reads the same JSON key into an int, so
         * the two types are compared differently.
         */
        @Expose
        public String praised;
        @Expose
        public String href;
    }
}
