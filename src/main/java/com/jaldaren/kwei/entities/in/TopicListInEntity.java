/*
 * Carries a page number and a rows-per-page count, rejects either below 1 in checkInput, and sends
 * both as decimal strings under pgno and rows.
 */
package com.jaldaren.kwei.entities.in;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.InputEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * One page of the topic list: page number (from 1) and rows per page.
 */
public class TopicListInEntity extends InputEntity {
	@Expose
	public int pgno;
	@Expose
	public int rows;

	public TopicListInEntity(int pgno, int rows) {
		this.pgno = pgno;
		this.rows = rows;
	}

	@Override
	public Boolean checkInput() {
		// Zero or negative values fail here, for example pgno 0 with rows 20, and the base check
		// is then skipped.
		if (pgno < 1 || rows < 1) {
			errors.add("分页参数错误");
			return false;
		}
		return super.checkInput();
	}

	@Override
	public Map<String, String> getMyParams() {
		Map<String, String> params = new HashMap<>();
		params.put("pgno", String.valueOf(pgno));
		params.put("rows", String.valueOf(rows));
		return params;
	}
}
