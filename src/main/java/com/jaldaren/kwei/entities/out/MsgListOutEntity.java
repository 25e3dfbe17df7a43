/*
 * Holds a page of messages on top of BaseListOutEntity. Each MessageEntity carries ids, text, type
 * and status codes, task and event links, and platform fields. It also has helpers that classify a
 * message by umtype and by platformtype.
 */
package com.jaldaren.kwei.entities.out;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.BaseEntity;

import java.util.ArrayList;

public class MsgListOutEntity extends BaseListOutEntity {
    private static final long serialVersionUID = 415265707009583303L;

    @Expose
    public ArrayList<MessageEntity> messages;

    public static class MessageEntity extends BaseEntity {

        private static final long serialVersionUID = 415265707009583303L;

        public boolean isChecked;

        @Expose
        public String utid;// 消息编号

        @Expose
        public String userfrom;// 消息来源

        @Expose
        public String message;// 消息标题

        @Expose
        public String createdate;// 消息创建时间

        @Expose
        public String umtype;// 消息类型

        @Expose
        public String umstatus;// 阅读标识

        @Expose
        public String umid;// umid

        @Expose
        public String eventid;// 事件编号

        @Expose
        public String ttype;// 任务类型（1:巡查任务 ， 2:核查任务）

        @Expose
        public String taskid;// 任务编号

        @Expose
        public String money;// 赏金

        @Expose
        public String summary;// 详细描述

        @Expose
        public String platformtype;

        @Expose
        public String securityeventid;

        @Expose
        public String securityeventtype;

        public static final String PLATFORM_TYPE_YIPAI = "1";

        public static final String PLATFORM_TYPE_POLICE_ROUTINE = "2";

        /**
         * 是否是通知消息
         */
        public boolean isNoticeMsg() {
            // Returns false for thirteen umtype codes: 0, 2, 9 to 14, 16 to 19 and 21. Every other
            // value returns true, null included, since a literal's equals never matches null. For
            // example, "1" gives true and "9" gives false.
            if ("0".equals(umtype) || "2".equals(umtype) || "9".equals(umtype)
                    || "10".equals(umtype) || "11".equals(umtype) || "12".equals(umtype)
                    || "13".equals(umtype) || "14".equals(umtype) || "18".equals(umtype)
                    || "19".equals(umtype) || "16".equals(umtype) || "17".equals(umtype)
                    || "21".equals(umtype)) {
                return false;
            }
            return true;
        }

        public static boolean isFromPoliceRoutine(String platformType) {
            // TextUtils.equals accepts null, so a null platformType gives false rather than
            // throwing; only "2" gives true.
            return TextUtils.equals(MessageEntity.PLATFORM_TYPE_POLICE_ROUTINE, platformType);
        }
    }
}
