/*
 * Adds a task type to a verify-status list request: getMyParams appends tasktype to the map
 * returned by VerifyStatusListInEntity, which receives frontNum, backNum and verifystatus.
 */
package com.jaldaren.kwei.entities.in;

import java.util.Map;

public class MyTaskListInEntity extends VerifyStatusListInEntity {
	/**
	 * 任务类型
	 */
	public String tasktype;

	public MyTaskListInEntity(int frontNum, String backNum, String verifystatus, String tasktype) {
		super(frontNum, backNum, verifystatus);
		this.tasktype = tasktype;
	}

	@Override
	public Map<String, String> getMyParams() {
		Map<String, String> params = super.getMyParams();
		params.put("tasktype", tasktype);
		return params;
	}
}
