/*
 * Holds the user's statistics in one reply: totals and finished counts for check and patrol tasks,
 * monthly income and check figures, and upload, task, message, follow and police-clue counts. The
 * counts are ints that stay 0 when the server omits them. The completion rates and income arrive
 * as strings and must be parsed before any arithmetic.
 */
package com.jaldaren.kwei.entities.out;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.BaseEntity;

/**
 * 我的核查以及巡查的统计数量类
 */
public class MyCountOutEntity extends BaseEntity {
    private static final long serialVersionUID = -5742529178778786128L;

    @Expose
    public int checktaskcount;// 核查任务总数量

    @Expose
    public int patroltaskcount;// 巡查任务总数量

    @Expose
    public int checktaskfinishcount;// 核查任务已完成数量

    @Expose
    public int patroltaskfinishcount;// 巡查任务已完成数量

    /**
     * The rate is taken as sent; nothing here recomputes it from checktaskfinishcount and
     * checktaskcount.
     */
    @Expose
    public String checktaskfinished;// 核查任务完成率

    @Expose
    public String patroltaskfinished;// 巡查任务完成率

    @Expose
    public int checktasklimitcount;// 核查总数量

    @Expose
    public int patroltasklimitcount;// 巡查总数量

    @Expose
    public String income;// 本月收入

    @Expose
    public int eventlimitcount;// 本月核查总数

    @Expose
    public int eventfinishcount;// 本月核查任务完成数量

    @Expose
    public String eventfinished;// 核查完成率

    @Expose
    public int myuploadcount;// 我的上报数量

    @Expose
    public int myuploadeventcount;// 我的城管事件上报数量

    @Expose
    public int myuploadactivityeventcount;// 我的活动上报数量

    @Expose
    public int taskcount;// 任务总数量

    @Expose
    public int unreadmessagecount;// 消息数量

    @Expose
    public int followcount;// 我关注的事件数量

    @Expose
    public int massestaskcount;// 群众上报核查任务数量

    @Expose
    public int policeeventcount;// 警方公务巡逻查询线索数量

}
