/*
 * Holds one task id and hands it over as the single request parameter taskId.
 */
package com.jaldaren.kwei.entities.in;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.InputEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameters for the detail of one police patrol task.
 */
public class PolicePatrolTaskDetailInEntity extends InputEntity {
	@Expose
	public String taskId;

	public PolicePatrolTaskDetailInEntity(String taskId) {
		this.taskId = taskId;
	}

	/**
	 * Without a checkInput override here, an empty or null taskId is not rejected by this class.
	 */
	@Override
	public Map<String, String> getMyParams() {
		Map<String, String> params = new HashMap<>();
		params.put("taskId", taskId);
		return params;
	}
}
