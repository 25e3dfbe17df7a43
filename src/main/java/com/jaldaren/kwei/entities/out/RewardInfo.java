/*
 * Reward summary holding a value, an event count and a reward value, all strings taken unchanged
 * from the JSON.
 */
package com.jaldaren.kwei.entities.out;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.BaseEntity;

public class RewardInfo extends BaseEntity {
	
    private static final long serialVersionUID = 4751942793764858477L;
	
	@Expose
	public String value;
	
	@Expose
    public String eventcount;
	
	@Expose
    public String rewardvalue;
}
