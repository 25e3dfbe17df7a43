/*
 * Response holder for a police patrol task's patrol points; the list reuses the PatrolPoints
 * element type nested in PolicePatrolTaskDetailOutEntity instead of declaring its own.
 */
package com.jaldaren.kwei.entities.out;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.BaseEntity;

import java.util.List;

/**
 * 警巡执行详情response实体类
 */
public class PolicePatrolTaskPointOutEntity extends BaseEntity {

    private static final long serialVersionUID = 4751942793764858477L;

    @Expose
    public List<PolicePatrolTaskDetailOutEntity.PatrolPoints> patrolPoints;    // 巡逻点详情

}
