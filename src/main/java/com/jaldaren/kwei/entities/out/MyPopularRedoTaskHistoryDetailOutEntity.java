/*
 * Wraps one task record under the key task. The nested TaskEntity carries the task's timing,
 * reward, requirement flags and demand texts, all as raw strings, plus the linked event and user
 * objects. Nothing here parses or checks those strings.
 */
package com.jaldaren.kwei.entities.out;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.BaseEntity;

public class MyPopularRedoTaskHistoryDetailOutEntity extends BaseEntity {

	private static final long serialVersionUID = 415265707009583303L;
	
	@Expose
	public TaskEntity task;
	
	public class TaskEntity extends BaseEntity{
		private static final long serialVersionUID = -6464790899570292619L;
		/**
		 * These codes name the three kinds of supplementary content: "0" is photo, "1" is
		 * description and "2" is location.
		 */
		public static final String TASK_CONTENT_SUPPLEMENT_DESC = "1";
		public static final String TASK_CONTENT_SUPPLEMENT_PHOTO = "0";
		public static final String TASK_CONTENT_SUPPLEMENT_LOCATION = "2";
		
		@Expose
		public String countdown;
		@Expose
		public String endtime;
		@Expose
		public String starttime;
		@Expose
		public String uploadqty;
		@Expose
		public String isphoto;
		@Expose
		public String tasktype;
		@Expose
		public String bonus;
		@Expose
		public String tasktitle;
		@Expose
		public String verifystatus;
		@Expose
		public String receivenum;
		@Expose
		public String duration;
		@Expose
		public String taskid;
		@Expose
		public String isposition;
		@Expose
		public String isdescription;
		@Expose
		public String photodemand;
		@Expose
		public String positiondemand;
		@Expose
		public String descriptiondemand;
		/**
		 * The event is typed as BaseEventOutEntity, the same type PatrolTaskOutEntity uses for its
		 * events list.
		 */
		@Expose
		public BaseEventOutEntity event;
		@Expose
		public UserInfoOutEntity userinfo;
		@Expose
		public String utid;
	}
}
