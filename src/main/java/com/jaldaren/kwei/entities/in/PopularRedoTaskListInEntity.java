/*
 * Paged redo task list filtered by task type: mcsys comes first in the constructor, frontNum and
 * backNum go to BaseListInEntity, and that class's map gains the mcsys key.
 */
package com.jaldaren.kwei.entities.in;

import com.google.gson.annotations.Expose;

import java.util.Map;

public class PopularRedoTaskListInEntity extends BaseListInEntity {
	/**
	 * 任务类型
	 */
	@Expose
	public String mcsys;

	public PopularRedoTaskListInEntity(String mcsys, int frontNum, String backNum) {
		super(frontNum, backNum);
		this.mcsys = mcsys;
	}

	@Override
	public Map<String, String> getMyParams() {
		Map<String, String> params = super.getMyParams();
		params.put("mcsys", mcsys);
		return params;
	}
}
