/*
 * Carries a praise-action response: one TopicPraiseEntity that pairs a topicid with its numpraise
 * count. The inner class is non-static, so each instance belongs to an outer entity.
 */
package com.jaldaren.kwei.entities.out;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.BaseEntity;

public class TopicPraiseOutEntity extends BaseEntity{

	private static final long serialVersionUID = -7882925963758961363L;

	@Expose
	public TopicPraiseEntity topic;

	public class TopicPraiseEntity extends BaseEntity{
		private static final long serialVersionUID = -7882925963758961363L;

		@Expose
		public String topicid;
		
		@Expose
		public int numpraise;
	}

	
	
}
