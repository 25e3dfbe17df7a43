/*
 * Task centre list response with available and unavailable tasks. Each Task maps its tasktype code
 * to a TaskType constant, and TaskType bundles the Android string, colour and drawable resources
 * for that kind of task. Static invalid colour and background resources are shared by all types.
 */
package com.jaldaren.kwei.entities.out;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.util.DecimalUtil;
import com.obnotix.yp.R;

import java.io.Serializable;
import java.util.ArrayList;

public class TaskListOutEntity extends BaseListOutEntity {
    private static final long serialVersionUID = 415265707009583303L;

    /**
     * Each constant passes, in order, the name string, major colour, border colour, type
     * background, left background and action button background; all three reuse their type
     * background as their action button background.
     */
    public enum TaskType {
        Patrol(R.string.taskTypeCityConstructionPatrol, R.color.task_center_patrol_major, R.color.task_center_patrol_secondary, R.drawable.bg_task_item_patrol, R.drawable.bg_task_left_patrol, R.drawable.bg_task_item_patrol),

        PolicePatrol(R.string.taskTypePublicSecurityPolicePatrol, R.color.task_center_police_patrol_major, R.color.task_center_police_patrol_secondary, R.drawable.bg_task_item_police_patrol, R.drawable.bg_task_left_police_patrol, R.drawable.bg_task_item_police_patrol),

        Redo(R.string.taskTypeCityConstructionRedo, R.color.task_center_redo_major, R.color.task_center_redo_secondary, R.drawable.bg_task_item_redo, R.drawable.bg_task_left_redo, R.drawable.bg_task_item_redo);

        /**
         * Static fields, so a single invalid colour and a single invalid button background serve
         * every task type.
         */
        @ColorRes
        public static final int taskInvalidMajor = R.color.task_center_invalid;

        @DrawableRes
        public static final int actionButtonInvalidBg = R.drawable.bg_task_item_invalid;

        /**
         * These fields are public and not final; since each enum constant is a single shared
         * instance, assigning one changes the resources for every task of that type.
         */
        @StringRes
        public int nameStringRes;

        @ColorRes
        public int taskMajorColor;

        @ColorRes
        public int taskBorderSolidColor;

        @DrawableRes
        public int taskTypeBg;

        @DrawableRes
        public int taskLeftBg;

        @DrawableRes
        public int actionButtonBg;

        TaskType(@StringRes int nameStringRes, @ColorRes int taskMajorColor, @ColorRes int taskBorderSolidColor, @DrawableRes int taskTypeBg, @DrawableRes int taskLeftBg, @DrawableRes
        int actionButtonBg) {
            this.nameStringRes = nameStringRes;
            this.taskMajorColor = taskMajorColor;
            this.taskBorderSolidColor = taskBorderSolidColor;
            this.taskTypeBg = taskTypeBg;
            this.taskLeftBg = taskLeftBg;
            this.actionButtonBg = actionButtonBg;
        }
    }

    /**
     * Task is a static nested class that implements Serializable with its own serialVersionUID, so
     * it can be created without an outer instance and written by Java serialization.
     */
    public static class Task implements Serializable {

        public static final String TASK_CAN_SNATCH = "1";    // 可以抢

        public static final String TASK_CANNOT_SNATCH = "0";    // 不可以抢

        private static final long serialVersionUID = 1L;

        /**
         * receivenum is a primitive int and reads 0 when absent.
         */
        @Expose
        public int receivenum;

        @Expose
        public String tasktype;

        @Expose
        public String tasktitle;

        @Expose
        public String bonus;

        @Expose
        public String areaid;

        @Expose
        public String communame;

        @Expose
        public String taskid;

        @Expose
        public String starttime;

        @Expose
        public String endtime;

        @Expose
        public String cansnatch;    // 能否被抢

        @Expose
        public String bonusfrom;    // 赏金互动区间from

        @Expose
        public String bonusto;    // 赏金互动区间to

        // 纬度
        @Expose
        public String lat;

        // 经度
        @Expose
        public String lng;

        @Expose
        public String position;

        /**
         * Example: lat "31.2" and lng "121.5" give LatLng(31.2, 121.5); the string values are
         * converted by DecimalUtil.parseDoubleOrZero.
         */
        public LatLng getPLatLng() {
            return new LatLng(DecimalUtil.parseDoubleOrZero(lat), DecimalUtil.parseDoubleOrZero(lng));
        }

        /**
         * Only the exact string "1" counts; null or any other value gives false.
         */
        public boolean canSnatch() {
            return TextUtils.equals(cansnatch, TASK_CAN_SNATCH);
        }

        /**
         * Maps "3" to Patrol, "4" to PolicePatrol and "2" to Redo; any other code, including "1",
         * falls back to Redo. tasktype must not be null, because a switch on a null String throws
         * NullPointerException.
         */
        public TaskType getTaskType() {
            TaskType type;
            switch (this.tasktype) {
                case TaskSnatchOutEntity.PATROL_TASK_TYPE:
                    type = TaskType.Patrol;
                    break;
                case "4":
                    type = TaskType.PolicePatrol;
                    break;
                case TaskSnatchOutEntity.POPULAR_REDO_TASK_TYPE:
                    type = TaskType.Redo;
                    break;
                default:
                    type = TaskType.Redo;
                    break;
            }
            return type;
        }
    }


    /**
     * Both lists stay null when the JSON lacks their key.
     */
    @Expose
    public ArrayList<Task> availabletasks;

    @Expose
    public ArrayList<Task> unavailabletasks;
}
