/*
 * Response holder for a police patrol task's submitted events; the list reuses the SubmittedEvents
 * element type nested in PolicePatrolTaskDetailOutEntity, so both responses share one event shape.
 */
package com.jaldaren.kwei.entities.out;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.BaseEntity;

import java.util.List;

/**
 * 警巡执行详情response实体类
 */
public class PolicePatrolTaskEventOutEntity extends BaseEntity {

    private static final long serialVersionUID = 4751942793764858477L;

    @Expose
    public List<PolicePatrolTaskDetailOutEntity.SubmittedEvents> submittedEvents;    // 已上送的事件列表

}
