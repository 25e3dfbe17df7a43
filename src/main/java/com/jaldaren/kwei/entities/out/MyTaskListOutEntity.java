/*
 * List response whose Task rows each hold a task's schedule, reward, location and status as
 * strings. Task turns its tasktype code into a TaskListOutEntity.TaskType and its lat and lng
 * strings into a map LatLng. Callers therefore never parse those fields themselves.
 */
package com.jaldaren.kwei.entities.out;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.util.DecimalUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class MyTaskListOutEntity extends BaseListOutEntity{

	private static final long serialVersionUID = 415265707009583303L;
	
	/**
	 * The responsetype and the three counters are strings here, unlike the int counters in
	 * MyPopularRedoTaskListOutEntity.
	 */
	@Expose
	public String responsetype;
	@Expose
	public ArrayList<Task> tasks;
	@Expose
	public String finished;
	@Expose
	public String verifing;
	@Expose
	public String unfinished;
	
	public static class Task implements Serializable{
		private static final long serialVersionUID = 1L;
		@Expose
		public int receivenum;
		@Expose
		public String tasktitle;
		@Expose
		public String endtime;
		@Expose
		public String rewardflg;
		@Expose
		public String starttime;
		@Expose
		public String position;
		@Expose
		public String communame;
		@Expose
		public String rewardvalue;
		@Expose
		public String taskid;
		@Expose
		public String verifystatus;
		@Expose
		public String tasktype;
		@Expose
		public String bonus;
		@Expose
		public String lng;
		@Expose 
		public String lat;
		@Expose
		public String bonusfrom;
		@Expose
		public String bonusto;
		@Expose
		public String utid;
		
		@Expose
		public String areaid;
		
		/**
		 * Maps the code as follows: "3" gives Patrol, "4" gives PolicePatrol and "2" gives Redo.
		 * Any other string, such as "1", also falls back to Redo.
		 */
		public TaskListOutEntity.TaskType getTaskType(){
			TaskListOutEntity.TaskType type;
			switch (tasktype) {
			case "3":
				type = TaskListOutEntity.TaskType.Patrol;
				break;
			case "2":
				type = TaskListOutEntity.TaskType.Redo;
				break;
			case "4":
				type = TaskListOutEntity.TaskType.PolicePatrol;
				break;
				
			default:
				type = TaskListOutEntity.TaskType.Redo;
				break;
			}
			return type;
		}
		/**
		 * Builds the point with latitude first, then longitude. Each string is converted by
		 * DecimalUtil.parseDoubleOrZero.
		 */
		public LatLng getPLatLng(){
			LatLng pLatLng = new LatLng(DecimalUtil.parseDoubleOrZero(lat), DecimalUtil.parseDoubleOrZero(lng));
			return pLatLng;
		}
	}
}
