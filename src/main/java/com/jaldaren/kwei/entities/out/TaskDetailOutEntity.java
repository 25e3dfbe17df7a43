/*
 * Response of a task detail call, wrapping one TaskEntity with times, countdown, image URLs,
 * bonus, description, publisher, verify status, the task's events and a taskcontent list of
 * strings.
 */
package com.jaldaren.kwei.entities.out;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.BaseEntity;

import java.util.ArrayList;

public class TaskDetailOutEntity extends BaseEntity {

	private static final long serialVersionUID = 415265707009583303L;
	
	/**
	 * TaskEntity is a non-static inner class, so building one in code needs an enclosing
	 * TaskDetailOutEntity instance.
	 */
	public class TaskEntity extends BaseEntity {
		
		private static final long serialVersionUID = -6464790899570292619L;
		
		public static final String TASK_CONTENT_SUPPLEMENT_PHOTO = "0";    // 图片补充

		public static final String TASK_CONTENT_SUPPLEMENT_DESC = "1";    // 文字补充

		public static final String TASK_CONTENT_SUPPLEMENT_LOCATION = "2";    // 位置补充
		
		@Expose
		public String taskid;
		
		@Expose
		public String tasktype;
		
		@Expose
		public String tasktitle;
		
		@Expose
		public String starttime;
		
		@Expose
		public String endtime;
		
		@Expose
		public String receivedtime;
		
		/**
		 * Primitive long, so it stays 0 when the JSON omits it.
		 */
		@Expose
		public long countdown;
		
		@Expose
		public ArrayList<String> imageurls;
		
		@Expose
		public String bonus;
		
		@Expose
		public String taskdesc;
		
		@Expose
		public UserInfoOutEntity userinfo;
		
		@Expose
		public String verifystatus;
		
		@Expose
		public ArrayList<BaseEventOutEntity> events;
		
		@Expose
		public ArrayList<String> taskcontent;
	}
	
	@Expose
	public TaskEntity task;
}
