/*
 * Response of the redo task snatch call. It also holds the task type codes "1", "2" and "3", and
 * TaskListOutEntity.Task.getTaskType uses the last two as case labels.
 */
package com.jaldaren.kwei.entities.out;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jaldaren.kwei.common.entities.BaseEntity;

/**
 * 抢重做任务接口response实体类
 */
public class TaskSnatchOutEntity extends BaseEntity {

    public static final String MY_POPULAR_REDO_TASK_TYPE = "1";    // 我的热点重做任务类型

    public static final String POPULAR_REDO_TASK_TYPE = "2";    // 热点重做任务类型

    public static final String PATROL_TASK_TYPE = "3";    // 热点巡逻任务类型

    private static final long serialVersionUID = 415265707009583303L;

    @Expose
    @SerializedName("taskid")
    public String taskId;

    @Expose
    @SerializedName("lasttaskcreatedate")
    public String lastTaskCreateDate;    // 上次点击抢重做任务时间

    @Expose
    public String tasktype;    // 任务类型

    /**
     * lastTaskSeconds and countdown are primitive longs, so a missing key reads as 0 and cannot be
     * told apart from a real 0.
     */
    @Expose
    @SerializedName("lasttaskseconds")
    public long lastTaskSeconds;    // 上次点击已过的时间

    @Expose
    public long countdown;    // 距开始时间的秒数

    @Expose
    public String starttime;    // 开始时间

    @Expose
    public String endtime;    // 结束时间

    @Expose
    public String receivedtime;    // 接收时间

    @Expose
    public String utid;
}
