/*
 * Response of a topic event detail call, wrapping one TopicEntity with a description, reporter,
 * position, report time, images, follow and browse counts, coordinates and share settings. Its
 * nested type has the same simple name as the one in TopicDetailOutEntity but different fields, so
 * references must name the right outer class.
 */
package com.jaldaren.kwei.entities.out;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.BaseEntity;

import java.util.ArrayList;

public class TopicEventDetailOutEntity extends BaseEntity {
	
    private static final long serialVersionUID = -7882925963758961363L;
	
	public class TopicEntity extends BaseEntity {
		
		private static final long serialVersionUID = -7882925963758961363L;
		
		@Expose
	    public String topicid;

		@Expose
	    public String topictitle;

		@Expose
	    public String topicdesc;

		@Expose
	    public UserInfoOutEntity userinfo;

		@Expose
	    public String position;

		@Expose
	    public String positionadd;

		@Expose
	    public String reporttime;

		@Expose
	    public ArrayList<String> imageurls;

		@Expose
	    public String followed;
		
		@Expose
	    public String numfollow;
		
		/**
		 * numbrowse, like numfollow, is a string rather than a number.
		 */
		@Expose
	    public String numbrowse;
		
		@Expose
		public String lat;
		
		@Expose
		public String lng;
		
		@Expose
		public String shareurl;
		
		@Expose
		public String canshare;
		
	}
	
	@Expose
	public TopicEntity topic;
}
