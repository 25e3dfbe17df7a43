/*
 * Request parameters for a paged message list: the constructor stores a page size, a last seen id
 * and a status, and getMyParams turns them into a new string map on each call.
 */
package com.jaldaren.kwei.entities.in;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.InputEntity;

import java.util.HashMap;
import java.util.Map;

public class MsgListInEntity extends InputEntity {
	@Expose
	public int rows;

	@Expose
	public String lastid;
	@Expose
	public String status;

	/**
	 * frontNum becomes rows and backNum becomes lastid.
	 */
	public MsgListInEntity(int frontNum, String backNum, String status) {
		this.rows = frontNum;
		this.lastid = backNum;
		this.status = status;
	}

	@Override
	public Map<String, String> getMyParams() {
		Map<String, String> params = new HashMap<>();
		params.put("rows", String.valueOf(rows));
		params.put("lastid", lastid);
		params.put("status", status);
		return params;
	}

	@Override
	public Boolean checkInput() {
		return super.checkInput();
	}
}
