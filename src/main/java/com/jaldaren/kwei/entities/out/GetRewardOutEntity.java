/*
 * Holds a reward-range reply. Unlike most responses here it extends OutputEntity. Its eventreward
 * block gives display text, a district code and the minimum and maximum reward, all as strings
 * that must be parsed before any numeric use.
 */
package com.jaldaren.kwei.entities.out;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.BaseEntity;
import com.jaldaren.kwei.common.entities.OutputEntity;

public class GetRewardOutEntity extends OutputEntity {
    private static final long serialVersionUID = -7882925963758961363L;

    @Expose
    public EventReward eventreward;

    public class EventReward extends BaseEntity {
        private static final long serialVersionUID = -7882925963758961363L;

        @Expose
        public String rewarddisp;

        @Expose
        public String district;//行政编号

        @Expose
        public String rewardmin;

        @Expose
        public String rewardmax;
    }
}
