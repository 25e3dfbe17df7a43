/*
 * Holds a page of patrol tasks on top of BaseListOutEntity, with int counts per task state and a
 * rewardinfo list of RewardInfo entries.
 */
package com.jaldaren.kwei.entities.out;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class MyPatrolTaskOutEntity extends BaseListOutEntity  {


	
	private static final long serialVersionUID = 4751942793764858477L;

	@Expose
	public ArrayList<PatrolTaskOutEntity> tasks;

	/**
	 * 待领取任务数量
	 */
	@Expose
	public int unfinished;

	/**
	 * 待核查任务数量
	 */
	@Expose
	public int verifing;

	/**
	 * 已核查任务数量
	 */
	@Expose
	public int finished;

	/**
	 * 领取者奖励比例
	 */
	@Expose
	public ArrayList<RewardInfo> rewardinfo;

}
