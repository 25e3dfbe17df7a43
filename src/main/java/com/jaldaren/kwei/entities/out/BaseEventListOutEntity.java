/*
 * Event-list response extending BaseListOutEntity with custom Field definitions, a list of
 * BaseEventOutEntity items, and an optional block read from the "newyearactivity" key.
 * NewYearActivityEntity decides from its start and end times whether that block applies now.
 * NewYearActivityEvent2017 only wraps such an entity so it can be passed on as one object.
 */
package com.jaldaren.kwei.entities.out;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jaldaren.kwei.common.entities.BaseEntity;
import com.jaldaren.kwei.common.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class BaseEventListOutEntity extends BaseListOutEntity {

    private static final long serialVersionUID = -7882925963758961363L;

    @Expose
    public ArrayList<Field> fields;

    @Expose
    public List<BaseEventOutEntity> list;

    @SerializedName(value = "newyearactivity")
    @Expose
    private NewYearActivityEntity newYearActivityEntity;

    public NewYearActivityEntity getNewYearActivityEntity() {
        return newYearActivityEntity;
    }

    public static class NewYearActivityEntity extends BaseEntity {
        private static final long serialVersionUID = 6890128482697434361L;

        /**
         * 新年活动地址
         */
        @SerializedName(value = "activityurl")
        @Expose
        private String activityUrl;

        /**
         * 活动开始时间
         */
        @SerializedName(value = "activitystarttime")
        @Expose
        private String activityStartTime;

        /**
         * 活动结束时间
         */
        @SerializedName(value = "activityendtime")
        @Expose
        private String activityEndTime;

        /**
         * Both bounds are inclusive: with start 1000 and end 2000 in milliseconds, now 2000
         * returns true and now 2001 returns false. The comparison uses whatever
         * DateUtils.parseToMillis returns for each time string.
         */
        public boolean isAvailable() {
            long now = DateUtils.now();

            long st = DateUtils.parseToMillis(activityStartTime);
            long end = DateUtils.parseToMillis(activityEndTime);

            if (st <= now && now <= end) {
                return true;
            }

            return false;
        }

        public String getActivityUrl() {
            return activityUrl;
        }
    }

    /**
     * Plain holder, not a BaseEntity and without Gson annotations. It keeps the entity given to
     * its constructor unchecked and offers it read-only.
     */
    public static class NewYearActivityEvent2017{

        private NewYearActivityEntity newYearActivityEntity;

        public NewYearActivityEvent2017(NewYearActivityEntity newYearActivityEntity) {
            this.newYearActivityEntity = newYearActivityEntity;
        }

        public NewYearActivityEntity getNewYearActivityEntity() {
            return newYearActivityEntity;
        }
    }

    /**
     * 自定义字段item
     */
    public class Field extends BaseEntity {
        /**
         * Field and its Option are non-static inner classes, and filedtype holds the type code
         * that the two constants below name.
         */
        private static final long serialVersionUID = 1L;

        /**
         * 字段类型 ：单选
         */
        public static final String FILED_TYPE_SINGLE_SELECTION = "1";
        /**
         * 字段类型 ：多选
         */
        public static final String FILED_TYPE_MULTIPLE_SELECTION = "2";
        /**
         * 字段ID
         */
        @Expose
        public String fieldid;
        /**
         * 字段类型
         */
        @Expose
        public String filedtype;
        /**
         * 字段名称
         */
        @Expose
        public String filedname;
        /**
         * 字段选项
         */
        @Expose
        public ArrayList<Option> options;

        public class Option extends BaseEntity {
            private static final long serialVersionUID = 1L;

            /**
             * 字段CODE
             */
            @Expose
            public String code;
            /**
             * 字段值
             */
            @Expose
            public String value;

            private boolean isChecked;

            public boolean isChecked() {
                return isChecked;
            }

            public void setChecked(boolean isChecked) {
                this.isChecked = isChecked;
            }
        }
    }
}
