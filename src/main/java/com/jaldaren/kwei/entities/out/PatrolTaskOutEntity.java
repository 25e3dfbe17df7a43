/*
 * A patrol task as Gson reads it, which callers can also build by hand through the setters.
 * Coordinates arrive as lat and lng strings, and getPLatLng turns them into a map LatLng.
 * canSnatch reads the cansnatch flag. The events list is created empty, so a response without that
 * key leaves an empty list instead of null.
 */
package com.jaldaren.kwei.entities.out;

import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.BaseEntity;
import com.jaldaren.kwei.common.util.DecimalUtil;

import java.util.ArrayList;

public class PatrolTaskOutEntity extends BaseEntity {

	private static final long serialVersionUID = -6464790899570292619L;
	
	@Expose
	public String starttime;
	/**
	 * countdown is a long while the other times are strings. It is read as a number and is set
	 * through setCountdown(long).
	 */
	@Expose
	public long countdown;
	@Expose
	public String uploadqty;
	@Expose
	public String duration;
	@Expose
	public String endtime;
	@Expose
	public String bonus;
	@Expose
	public String taskid;
	@Expose
	public String tasktitle;
	@Expose
	public String verifystatus;
	@Expose
	public String receivenum;
	@Expose
	public String tasktype;
	@Expose
	public String bonusfrom;
	@Expose
	public String bonusto;
	@Expose
	public UserInfoOutEntity userinfo;
	@Expose
	public ArrayList<BaseEventOutEntity> events = new ArrayList<BaseEventOutEntity>();
	@Expose
	public String utid;
	
	@Expose
	public String cansnatch;
	@Expose
	public String communame;
	@Expose
	public String taskdesc;
	@Expose
	public String areaid;
	@Expose
	public String range;
	@Expose
	public String district;//商圈
	@Expose
	public String commuqty;//覆盖社区数量
	@Expose
	public String lat;
	@Expose
	public String lng;
	
	public LatLng getPLatLng(){
		LatLng pLatLng = new LatLng(DecimalUtil.parseDoubleOrZero(lat), DecimalUtil.parseDoubleOrZero(lng));
		return pLatLng;
	}
	
	/**
	 * Returns true only for the exact string "1". Null or any other value gives false, because
	 * TextUtils.equals handles null.
	 */
	public boolean canSnatch(){
		return TextUtils.equals(cansnatch, "1");
	}
	
	/**
	 * Each setter writes one field and does no checks. This lets a caller assemble a task without
	 * any response data.
	 */
	public void setTasktitle(String tasktitle){
		this.tasktitle = tasktitle;
	}
	public void setTaskdesc(String taskdesc){
		this.taskdesc = taskdesc;
	}
	public void setTaskid(String taskid){
		this.taskid = taskid;
	}
	
	public void setAreaid(String areaid){
		this.areaid = areaid;
	}
	
	public void setRange(String range){
		this.range = range;
	}
	
	public void setStarttime(String starttime){
		this.starttime = starttime;
	}
	
	public void setCountdown(long countdown){
		this.countdown = countdown;
	}
	
	public void setLat(String lat){
		this.lat = lat;
	}
	public void setLng(String lng){
		this.lng = lng;
	}
	public void setCansnatch(String cansnatch){
		this.cansnatch = cansnatch;
	}
	
	public void setUserinfo(UserInfoOutEntity userinfo){
		this.userinfo = userinfo;
	}
}
