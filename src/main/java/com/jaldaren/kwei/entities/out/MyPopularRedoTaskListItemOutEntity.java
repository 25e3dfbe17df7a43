/*
 * One row in a redo task list. Gson fills it from the exposed fields, or a caller builds it by
 * hand through the second constructor.
 */
package com.jaldaren.kwei.entities.out;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.BaseEntity;

import java.util.List;

public class MyPopularRedoTaskListItemOutEntity extends BaseEntity{
	private static final long serialVersionUID = -7882925963758961363L;

	@Expose
	public String taskid;
	@Expose
	public List<String> imageurls;
	@Expose
	public String tasktype;
	@Expose
	public String tasktitle;
	@Expose
	public String rewardvalue;
	@Expose
	public String rewardflg;
	@Expose
	public String bonus;
	@Expose
	public String verifystatus;
	
	/**
	 * Gson and callers can use this no-argument constructor. Every field starts as null.
	 */
	public MyPopularRedoTaskListItemOutEntity(){
		
	}
	
	/**
	 * Only taskid, tasktype, tasktitle, verifystatus and bonus are set from the arguments.
	 * imageurls, rewardvalue and rewardflg keep their null defaults.
	 */
	public MyPopularRedoTaskListItemOutEntity(String taskid, String tasktype,
			String tasktitle, String verifystatus,String bonus,String eventtypename,String createTime,List<String> imageUrls) {
		super();
		this.taskid = taskid;
		this.tasktype = tasktype;
		this.tasktitle = tasktitle;
		this.verifystatus = verifystatus;
		this.bonus = bonus;
	}
	
	
}
