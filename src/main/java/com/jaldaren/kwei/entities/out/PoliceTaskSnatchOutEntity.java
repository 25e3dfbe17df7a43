/*
 * Response of the police patrol snatch call, carrying the end time as a string and exectime as a
 * number.
 */
package com.jaldaren.kwei.entities.out;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.BaseEntity;

/**
 * 抢警巡任务接口response实体类
 */
public class PoliceTaskSnatchOutEntity extends BaseEntity {

    private static final long serialVersionUID = 415265707009583303L;

    @Expose
    public String endtime;    // 结束时间

    /**
     * exectime is a primitive double, so it stays 0.0 when the JSON has no such key.
     */
    @Expose
    public double exectime;

}
