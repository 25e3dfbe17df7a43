/*
 * Detail of a police patrol task as Gson reads it. It holds the schedule, the reward range,
 * progress counters and an execution status code, plus lists of patrol points and submitted
 * events. The two methods, clone and getPLatLng, are its only logic: clone copies the task for
 * separate editing, and getPLatLng feeds the patrol points to a map.
 */
package com.jaldaren.kwei.entities.out;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jaldaren.kwei.common.entities.BaseEntity;
import com.jaldaren.kwei.common.util.DecimalUtil;

import java.util.ArrayList;
import java.util.List;

public class PolicePatrolTaskDetailOutEntity extends BaseEntity implements Cloneable {

	/**
	 * These are the execution status codes "1" to "6" that execStatus is compared with. Each
	 * trailing comment gives the state and the actions shown for it.
	 */
	public static final String EXEC_STATUS_ACCEPTED = "1";//已接受 //接受|可签到|领取QR码
	public static final String EXEC_STATUS_EXECUTING = "2";//执行中 //签到|领取QR码
	public static final String EXEC_STATUS_FINISHED = "3";//执行完成 //计时结束 |显示条形码
	public static final String EXEC_STATUS_END = "4";//执行结束//计时结束|显示条形码
	public static final String EXEC_STATUS_CLOSED = "5";//已关闭//查看（历史）
	public static final String EXEC_STATUS_EXPIRED = "6";//已过期//查看（历史）

	private static final long serialVersionUID = 4751942793764858477L;

	@Expose
	public String taskId;
	@Expose
	public String title;
	@Expose
	public String lng;
	@Expose
	public String lat;
	@Expose
	public String range;//范围
	@Expose
	public String communame;//所在巡区
	@Expose
	public String endtime;//截至时间
	@Expose
	public String starttime;//开始时间
	@Expose
	public String userendtime;//用户结束时间
	@Expose
	public int reportQuantity;//上报案件（事件、线索）数量
	@Expose
	public String patrolDuration;//巡逻持续时间
	@Expose
	public String patrolDistance;//巡逻距离
	@Expose
	@SerializedName("execstatus")
	public String execStatus;//巡逻执行状态
	@Expose
	public String taskTitle;//巡逻任务的title，自动生成的
	@Expose
	@SerializedName("execstatusdesc")
	public String execStatusDesc;//巡逻执行状态描述
	@Expose
	public String receivedtime;//接收时间
	
	@Expose
	public String bonus;//巡逻固定奖励
	@Expose
	public String bonusFrom;//巡逻奖励范围最小值
	@Expose
	public String bonusTo;//巡逻奖励范围最大值

	@Expose
	public boolean reportQuantityCode;
	@Expose
	public boolean patrolDurationCode;
	@Expose
	public boolean patrolDistanceCode;
	

	@Expose
	public String areaId;//巡逻所在商圈ID


	@Expose
	public ArrayList<PatrolPoints> patrolPoints;
	@Expose
	public ArrayList<SubmittedEvents> submittedEvents;

	/**
	 * A single patrol point with its own coordinate strings, photo files and requirements.
	 * signInMode holds one of the sign-in codes listed in its comment.
	 */
	public static class PatrolPoints extends BaseEntity{
		@Expose
		public String pointDescription;
		@Expose
		public int patrolPointId; //巡逻点的ID
		@Expose
		public String patrolPoint;//巡逻点名称
		@Expose
		public String position;//巡逻点描述
		@Expose
		public ArrayList<String> files;//巡逻点照片
		@Expose
		public String[] requirements;//巡逻点照片要求demand
		@Expose
		public String lng;
		@Expose
		public String lat;
		@Expose
		public String signInMode;//（0:条形码，1：二维码，2，位置扫描）
		@Expose
		public boolean hasBeenSignIn;//是否签到
		
			
	}
	
	/**
	 * An event submitted under this task, with the same reward, status and reporter fields as the
	 * clue list rows, plus isPatrolPoint.
	 */
	public static class SubmittedEvents extends BaseEntity{
		@Expose
		public String lng;
		@Expose
		public String lat;
		@Expose
		public boolean isPatrolPoint;
		@Expose
		public String eventid;
		@Expose
		public String eventcode;
		@Expose
		public String rewardamount;
		@Expose
		public String eventtype;
		@Expose
		public String isanonymous;
		@Expose
		public String isreward;
		@Expose
		public String createdate;
		@Expose
		public String eventdesc;
		@Expose
		public ArrayList<String> files;
		@Expose
		public String eventfrontcode;
		@Expose
		public String eventfrontstatus;
		@Expose
		public String eventtypename;
		@Expose
		public String verifystatus;
		@Expose
		public String position;
		@Expose
		public UserInfo userinfo;
		
		public static class UserInfo extends BaseEntity{
			@Expose
			public String hurl;
			@Expose
			public String issecurity;
			@Expose
			public String securitylevel;
			@Expose
			public String userid;
			@Expose
			public String username;
		}
	}
	
	
	/**
	 * super.clone copies every field value, including the references to the two lists. The lists
	 * are then replaced with ArrayList.clone copies, so adding or removing entries on the copy
	 * leaves the original's lists unchanged. Those copies are shallow, so a PatrolPoints edited
	 * through either object changes in both.
	 */
	@Override
    public Object clone() { 
		PolicePatrolTaskDetailOutEntity patrolstu = null; 
        try{ 
        	patrolstu = (PolicePatrolTaskDetailOutEntity)super.clone(); 
        }catch(CloneNotSupportedException e) {  
            e.printStackTrace(); 
        }  
        patrolstu.patrolPoints = (ArrayList<PatrolPoints>) this.patrolPoints.clone();
        patrolstu.submittedEvents = (ArrayList<SubmittedEvents>) this.submittedEvents.clone();
        return patrolstu; 
    } 
	
	/**
	 * Walks patrolPoints in order and builds one LatLng per point, latitude first. Two points give
	 * a two-element list in the same order, and an empty patrolPoints list gives an empty result.
	 */
	public List<LatLng> getPLatLng(){
		List<LatLng> pubEventPLatLngs = new ArrayList<LatLng>();
		for (PatrolPoints patrolPoints : patrolPoints) {
			LatLng pLatLng = new LatLng(DecimalUtil.parseDoubleOrZero(patrolPoints.lat), DecimalUtil.parseDoubleOrZero(patrolPoints.lng));
			pubEventPLatLngs.add(pLatLng);
		}
		return pubEventPLatLngs;
	}
}
