/*
 * Police event response pairing an eventid with a submittedEvents list, whose element type is
 * nested in PolicePatrolTaskDetailOutEntity.
 */
package com.jaldaren.kwei.entities.out;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.BaseEntity;

import java.util.List;

/**
 * 警情事件
 */
public class BasePoliceEventOutEntity extends BaseEntity {

    private static final long serialVersionUID = -7882925963758961363L;

    @Expose
    public String eventid;

    @Expose
    public List<PolicePatrolTaskDetailOutEntity.SubmittedEvents> submittedEvents;


}
