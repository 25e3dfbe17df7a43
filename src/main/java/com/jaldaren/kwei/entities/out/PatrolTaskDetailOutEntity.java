/*
 * Detail response pairing one PatrolTaskOutEntity with its list of RewardInfo entries.
 */
package com.jaldaren.kwei.entities.out;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.BaseEntity;

import java.util.ArrayList;

public class PatrolTaskDetailOutEntity extends BaseEntity {

	private static final long serialVersionUID = 415265707009583303L;
	
	@Expose
	public PatrolTaskOutEntity task;
	@Expose
	public ArrayList<RewardInfo> rewardinfo;
}
