/*
 * Extends BaseEventListOutEntity with three int counts of followed events by state: waiting, in
 * progress and finished.
 */
package com.jaldaren.kwei.entities.out;

import com.google.gson.annotations.Expose;

public class MyFocusListOutEntity extends BaseEventListOutEntity {

    private static final long serialVersionUID = 415265707009583303L;

    @Expose
    public int waitaccept;// 待受理数量

    @Expose
    public int accepted;// 正在处理数量

    @Expose
    public int finished;// 已核查数量

}
