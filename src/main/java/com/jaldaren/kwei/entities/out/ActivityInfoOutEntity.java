/*
 * Describes activities returned by the server: a list of ActInfo entries plus an isenable string.
 * Each ActInfo holds activity details as JSON-mapped fields, along with string flags that its
 * helper methods compare against the constants declared at its top. It also holds ActivityTag
 * entries whose checked state is kept locally, and an ActArea tree of province, city and district
 * names. ActInfo is listed directly by ActivityChoicenessOutEntity and extended by
 * AllActivitiesListOutEntity.Activity.
 */
package com.jaldaren.kwei.entities.out;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class ActivityInfoOutEntity extends BaseEntity {

    @Expose
    public ArrayList<ActInfo> actinfolist;

    @Expose
    public String isenable;

    //活动列表详情信息
    public static class ActInfo extends BaseEntity {

        private static final long serialVersionUID = 4533764302321132631L;
        /**
         * 跟帖可选全部省/自治区/
         */
        public static final int ACT_AREA_CHINA_ALL_PROVINCES = 0;
        /**
         * 跟帖可选省/自治区
         */
        public static final int ACT_AREA_CHINA_PROVINCE = 1;
        /**
         * 跟帖可选地级市
         */
        public static final int ACT_AREA_CHINA_PROVINCE_CITY = 2;
        /**
         * 跟帖可选地区
         */
        public static final int ACT_AREA_CHINA_PROVINCE_CITY_DISTRICT = 3;

        /**
         * 活动是否上架 还是下架 0 下架 1 上架
         */
        public static final String ACT_STATUS_DISABLE = "0";
        /**
         * isActivityEnable tests only this value, so "0", null or any other string counts as not
         * enabled.
         */
        public static final String ACT_STATUS_ENABLE = "1";

        /**
         * 是否允许从相册上传照片    0  必须拍照现场   1  可以上传相册照片
         */
        public static final String EXTRA_CAN_CHOOSE_LOCATION_PICTURE = "1";
        /**
         * canChooseLocPic compares only with the "1" constant, so an absent balbum is treated the
         * same as "0": the album may not be used.
         */
        public static final String EXTRA_CAN_NOT_CHOOSE_LOCATION_PICTURE = "0";

        /**
         * 是否需要现场定位    0  不需要  1 需要
         */
        public static final String EXTRA_NEED_LOCATION_ADD = "1";
        /**
         * needLocAdd likewise tests only "1", so null or "0" both mean no on-site location is
         * required.
         */
        public static final String EXTRA_NOT_NEED_LOCATION_ADD = "0";

        /**
         * 活动是否正在进行
         * 0  进行中  1 已结束
         */
        public static final String ACT_FINISHED_YES = "1";
        /**
         * isActivityFinished checks for "1" alone, so a missing actfinished reads as not finished.
         */
        public static final String ACT_FINISHED_NO = "0";





        @Expose
        public String actsum;

        /**
         * 活动ID
         */
        @Expose
        public String actid;

        /**
         * Area tree: each ActArea names a province and lists CityList entries, and each CityList
         * lists DistrictList entries.
         */
        @Expose
        public List<ActArea> actarea;

        @Expose
        public String actcountdown;

        /**
         * 活动主图URL
         */
        @Expose
        public String actcoverurl;

        @Expose
        public String actdatedesc;

        /**
         * 活动是否已结束
         */
        @Expose
        public String actfinished;

        /**
         * 活动觅 图片总数量
         */
        @Expose
        public String actsharesum;


        /**
         * 活动名称
         */
        @Expose
        public String actname;
        /**
         * 活动开始日期
         */
        @Expose
        public String startdate;
        /**
         * 活动结束日期
         */
        @Expose
        public String enddate;
        /**
         * 活动介绍	多行文本
         */
        @Expose
        public String actguide;
        /**
         * 活动状态
         */
        @Expose
        public String actstatus;
        /**
         * 命中标签
         */
        @Expose
        public ArrayList<ActivityTag> activitytag;
        /**
         * 交流文档
         */
        @Expose
        public String docurl;
        /**
         * 交流图片  多张图片  ， 隔开
         */
        @Expose
        public String docimgurl;

        /**
         * 0  必须拍照现场   1  可以上传相册照片
         */
        @Expose
        public String balbum;

        /**
         * 0  不需要
         * 1 需要
         */
        @Expose
        public String bpositionadd;

        /**
         * 图片数量上限
         */
        @Expose
        public int imgqtylim;

        /**
         * 活动图片URL
         */
        @Expose
        public String imgurl;

        @Expose
        public String othermsg;

        @Expose
        public String redpacketmsg;

        /**
         * Kept as a string, whereas imgqtylim above is an int that Gson parses from a JSON number
         * and that stays 0 when the key is absent.
         */
        @Expose
        public String uploadqtylim;

        /**
         * 多个关键字 ， 隔开
         */
        @Expose
        public String keywords;

        /**
         * The flags come from JSON unchanged, and TextUtils.equals returns false against null, so
         * each helper here answers false when its field is missing.
         */
        public boolean isActivityEnable() {
            return TextUtils.equals(this.actstatus,ACT_STATUS_ENABLE);
        }

        public boolean canChooseLocPic() {
            return TextUtils.equals(this.balbum,EXTRA_CAN_CHOOSE_LOCATION_PICTURE);
        }

        public boolean needLocAdd() {
            return TextUtils.equals(this.bpositionadd,EXTRA_NEED_LOCATION_ADD);
        }

        public boolean isActivityFinished(){

            return TextUtils.equals(this.actfinished, ACT_FINISHED_YES);
        }

        /**
         * 活动标签
         */
        public static class ActivityTag extends BaseEntity {

            private static final long serialVersionUID = 4533764302321132631L;

            @Expose
            public String tagid;

            @Expose
            public String tagname;

            /**
             * 是否已选中
             */
            public boolean isChecked;

            public boolean isChecked() {
                return isChecked;
            }

            public void setChecked(boolean isChecked) {
                this.isChecked = isChecked;
            }
        }

        /**
         * 地域数据结构
         */
        public static class ActArea extends BaseEntity{
            private static final long serialVersionUID = 1L;

            /**
             * Province name for this node; citylist stays null if the JSON omits it.
             */
            @Expose
            public String provincename;

            @Expose
            public List<CityList> citylist;

            /**
             * Second level of the area tree, holding a city name and its districts.
             */
            public static class CityList extends BaseEntity{
                private static final long serialVersionUID = 1L;

                @Expose
                public String cityname;

                @Expose
                public List<DistrictList> districtlist;


                /**
                 * Leaf level of the area tree, holding only a district name.
                 */
                public static class DistrictList extends BaseEntity{
                    private static final long serialVersionUID = 1L;

                    @Expose
                    public String districtname;
                }
            }
        }
    }
}
