/*
 * One page of events for a single activity. It holds the paging numbers, the activity info, its
 * events and its field definitions.
 */
package com.jaldaren.kwei.entities.out;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class OneActivityListOutEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;
	@Expose
	public boolean hasNextPage;
	@Expose
	public int nextPage;
	@Expose
	public int pageIndex;
	@Expose
	public int pageSize;
	@Expose
	public int pages;
	@Expose
	public ActivityInfoOutEntity.ActInfo activity;
	@Expose
	public List<ActivityChoicenessOutEntity.Event> events;
	@Expose
	public ArrayList<BaseEventListOutEntity.Field> fields;

	public String eventId = "";
}
