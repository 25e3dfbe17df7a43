/*
 * Holds the reply to a praise action: an event block with the event id and its praise count, which
 * arrives as a String rather than an int.
 */
package com.jaldaren.kwei.entities.out;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.BaseEntity;

public class EventPraiseOutEntity extends BaseEntity {
	private static final long serialVersionUID = -7882925963758961363L;

	@Expose
	public EventPraiseEntity event;




	public class EventPraiseEntity extends BaseEntity {
		private static final long serialVersionUID = -7882925963758961363L;

		@Expose
		public String eventid;

		//点赞次数
		@Expose
		public String numpraise;
	}
}
