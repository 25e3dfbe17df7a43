package com.jaldaren.kwei.entities.in;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.InputEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * Paging of the activity lists, by page number (from 1) and page size; the replies carry the same
 * pageIndex and pageSize.
 */
public class BaseListForActivityInEntity extends InputEntity {
	@Expose
	public int pageIndex;
	@Expose
	public int pageSize;

	public BaseListForActivityInEntity(int pageIndex, int pageSize) {
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
	}

	@Override
	public Boolean checkInput() {
		if (pageIndex < 1 || pageSize < 1) {
			errors.add("分页参数错误");
			return false;
		}
		return super.checkInput();
	}

	@Override
	public Map<String, String> getMyParams() {
		Map<String, String> params = new HashMap<>();
		params.put("pageIndex", String.valueOf(pageIndex));
		params.put("pageSize", String.valueOf(pageSize));
		return params;
	}
}
