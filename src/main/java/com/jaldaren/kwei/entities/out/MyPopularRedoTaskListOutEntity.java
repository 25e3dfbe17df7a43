/*
 * List response for redo tasks. It holds the tasks rows, the integer counters verifing, unfinished
 * and finished, and a responsetype code, all added to BaseListOutEntity.
 */
package com.jaldaren.kwei.entities.out;

import com.google.gson.annotations.Expose;

import java.util.List;

public class MyPopularRedoTaskListOutEntity extends BaseListOutEntity {

	private static final long serialVersionUID = -7882925963758961363L;

	@Expose
	public int responsetype;
	@Expose
	public int verifing;
	@Expose
	public int unfinished;
	@Expose
	public int finished;
	@Expose
	public List<MyPopularRedoTaskListItemOutEntity> tasks;
}
