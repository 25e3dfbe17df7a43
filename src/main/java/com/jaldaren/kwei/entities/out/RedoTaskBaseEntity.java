/*
 * Shared redo task record: task identity, times, publisher, requirement flags for position, photo
 * and description, the verify status, the linked event, and a local event not yet uploaded. Flag
 * fields hold string codes; NOT_NEED_CHECK and NEED_CHECK are the "0" and "1" values. The one
 * constructor fills the core fields and starts an empty local event.
 */
package com.jaldaren.kwei.entities.out;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.BaseEntity;

/**
 * 重做任务基础数据的实体类
 */
public class RedoTaskBaseEntity extends BaseEntity {

    private static final long serialVersionUID = 415265707009583303L;

    public static final String NOT_NEED_CHECK = "0";    // 不需要验证

    public static final String NEED_CHECK = "1";    // 需要验证

    @Expose
    public String taskid;    // 任务id

    @Expose
    public String tasktype;    // 任务类型

    @Expose
    public String tasktitle;    // 任务标题

    @Expose
    public String bonus;    // 赏金

    @Expose
    public String starttime;    // 发布时间

    @Expose
    public String endtime;    // 完结时间

    /**
     * countdown is a primitive long, so it reads 0 when the key is missing.
     */
    @Expose
    public long countdown;

    @Expose
    public UserInfoOutEntity userinfo;    // 任务创建者信息

    @Expose  // 是否有位置 是：1 否：其他
    public String isposition;

    @Expose
    public String positiondemand;    // 位置补充信息要求 1填 0可不填（isposition=1时才有）

    @Expose
    public String receivedtime;    // 接受时间

    @Expose
    public String duration;    // 由创建到完结的时长

    @Expose
    public String receivenum;    // 接受数量

    @Expose
    public String isphoto;    // 是否有图片 是：1 否：其他

    @Expose
    public String photodemand;       // 图片补充信息要求 1填 0可不填

    @Expose
    public String isdescription;    // 是否有描述 是：1 否：其他

    @Expose
    public String descriptiondemand;      // 描述补充信息要求 1填 0可不填 （isdescription=1时才有）

    @Expose
    public String uploadqty;    // 上报数量限制 如果为0不限数上报

    @Expose
    public BaseEventOutEntity localUnuploadEvent;    // 本地存储的未提交的事件

    @Expose
    public String cansnatch;

    @Expose
    public String utid;

    @Expose
    public String verifystatus;    // 事件验证状态 0：待验证，1：验证通过，无奖励 2：验证失败,无奖励

    @Expose
    public BaseEventOutEntity event;    // 任务所对应的事件

    /**
     * Sets only the core fields; receivedtime, duration, the requirement flags, cansnatch, utid
     * and verifystatus stay null until Gson or other code fills them. Only this constructor sets
     * localUnuploadEvent to a new empty BaseEventOutEntity; an instance created another way has
     * one only if the JSON supplies it.
     */
    public RedoTaskBaseEntity(String taskid, String tasktype, String tasktitle, String bonus, String starttime,
            String endtime, long countdown, UserInfoOutEntity userinfo, BaseEventOutEntity event) {
        this.taskid = taskid;
        this.tasktype = tasktype;
        this.tasktitle = tasktitle;
        this.bonus = bonus;
        this.starttime = starttime;
        this.endtime = endtime;
        this.countdown = countdown;
        this.userinfo = userinfo;
        this.event = event;
        this.localUnuploadEvent = new BaseEventOutEntity();
    }

}
