/*
 * Response of the patrol progress query: the task id, duration, distance, event counts, point
 * count, accumulated point reward, and the minimum duration and distance required. Every value is
 * kept as a string, so callers parse any numbers themselves.
 */
package com.jaldaren.kwei.entities.out;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.BaseEntity;

/**
 * 查询警巡任务巡逻进度接口response实体类
 */
public class QueryMyPolicePatrolTaskProgressOutEntity extends BaseEntity {

    private static final long serialVersionUID = 4751942793764858477L;

    @Expose
    public String taskId;    // 任务id

    @Expose
    public String patrolDuration;    // 巡逻时长

    @Expose
    public String patrolDistance;    // 巡逻距离

    @Expose
    public String submitEventCount;    // 上送事件总数

    @Expose
    public String submitReceiveEventCount;    // 采集上报成功事件数

    @Expose
    public String patrolPoints;    // 巡逻点数

    @Expose
    public String patrolPointsReceiveSum;    // 巡逻点数累计奖励收益

    @Expose
    public String patrolRegulationsDuration;    // 巡逻最小规定时长

    @Expose
    public String patrolRegulationsDistance;    // 巡逻最小规定距离

}
