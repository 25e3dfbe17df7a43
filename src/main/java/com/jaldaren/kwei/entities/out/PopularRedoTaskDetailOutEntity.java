/*
 * Response of the redo task detail call; it wraps one task in the shared RedoTaskBaseEntity
 * record.
 */
package com.jaldaren.kwei.entities.out;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.BaseEntity;

/**
 * 热点重做任务详情接口response实体类
 */
public class PopularRedoTaskDetailOutEntity extends BaseEntity {

    private static final long serialVersionUID = 415265707009583303L;

    @Expose
    public RedoTaskBaseEntity task;    // 热点重做任务信息

}
