/*
 * Holds a response whose only data is the events list of BaseEventOutEntity items, filled by Gson
 * from the events key.
 */
package com.jaldaren.kwei.entities.out;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.BaseEntity;

import java.util.ArrayList;

public class UploadPatrolTaskRespEventEntity extends BaseEntity {
    private static final long serialVersionUID = -7882925963758961363L;

    @Expose
    public ArrayList<BaseEventOutEntity> events;
}
