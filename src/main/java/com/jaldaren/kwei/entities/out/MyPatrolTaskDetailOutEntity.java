/*
 * Wraps one patrol task detail under the task key as a PatrolTaskOutEntity.
 */
package com.jaldaren.kwei.entities.out;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.BaseEntity;

public class MyPatrolTaskDetailOutEntity extends BaseEntity {
    private static final long serialVersionUID = 4751942793764858477L;

    @Expose
    public PatrolTaskOutEntity task;
}
