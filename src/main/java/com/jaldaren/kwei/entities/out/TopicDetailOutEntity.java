/*
 * Response of a topic detail call, wrapping one TopicEntity: its title, kind, type, introduction
 * and link, follow and praise counts, comment count, share settings, image, and the events
 * reported under the topic. Each nested Event carries its source, position, report time, reporter,
 * images and coordinates.
 */
package com.jaldaren.kwei.entities.out;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.BaseEntity;

import java.util.ArrayList;

public class TopicDetailOutEntity extends BaseEntity {
	
    private static final long serialVersionUID = -7882925963758961363L;
	
	public class TopicEntity extends BaseEntity {
		
		private static final long serialVersionUID = -7882925963758961363L;
		
		/**
		 * String codes "1" and "0", kept as strings to match the string flag fields.
		 */
		public static final String HAS_PRAISE_YES = "1";
		
		public static final String HAS_PRAISE_NO = "0";
		
		@Expose
	    public String topicid;

		@Expose
	    public String topictitle;

		@Expose
	    public String topickind;
		
		@Expose
	    public String topictype;

		@Expose
	    public String topicintroduction;
		
		@Expose
	    public String topicurl;

		@Expose
	    public ArrayList<Event> events;
		
		@Expose
	    public String numfollow;
		
		/**
		 * followed is a string flag, and numfollow is a string count rather than a number.
		 */
		@Expose
	    public String followed;

		/**
		 * numpraise and commentcount are primitive longs and read 0 when absent, while numfollow
		 * stays a string.
		 */
		@Expose
	    public long numpraise;
		
		/**
		 * 表示当前用户是否点赞过
		 */
		@Expose
	    public String praised;
		
		@Expose
	    public long commentcount;
		
		@Expose
		public String shareurl;
		
		@Expose
		public String canshare;
		
		@Expose
		public String imgurl;
		
		/**
		 * Event is a non-static inner class of TopicEntity, which is itself non-static, so
		 * building one in code needs a TopicEntity instance.
		 */
		public class Event extends BaseEntity {
			
			@Expose
		    public String eventid;

			@Expose
		    public String eventfrom;

			@Expose
		    public String eventfromvalue;

			@Expose
		    public String position;

			@Expose
		    public String positionadd;

			@Expose
		    public String reporttime;

			@Expose
		    public String eventsum;

			@Expose
		    public UserInfoOutEntity userinfo;
			
			@Expose
			public ArrayList<String> imageurls;
			
			@Expose
			public String lat;
			
			@Expose
			public String lng;
		}
		
	}
	
	@Expose
	public TopicEntity topic;
}
