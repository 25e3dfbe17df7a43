/*
 * Holds full event detail, which is every field of BaseEventOutEntity plus an ohurls list of name
 * and hurl pairs. setEventDetailOutEntity fills this object from a plain base entity. getOHUrl1
 * and getOHUrl2 hand back the first two ohurls entries, so callers need no index checks.
 */
package com.jaldaren.kwei.entities.out;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.BaseEntity;
import com.jaldaren.kwei.common.util.ListUtil;

import java.util.ArrayList;

public class EventDetailOutEntity extends BaseEventOutEntity {
	private static final long serialVersionUID = -7882925963758961363L;
	
	@Expose
	public ArrayList<OHurls> ohurls;
	
	public class OHurls extends BaseEntity{
		
		private static final long serialVersionUID = 4533764302321132631L;

		@Expose
		public String name;
		
		@Expose
		public String hurl;
		
	}

	/**
	 * Each listed base field is copied by assignment, so lists and nested objects such as
	 * imageurls and userinfo are shared with the source, not duplicated. ohurls is cleared because
	 * the base type has no such list. A field added to BaseEventOutEntity must also be added here,
	 * or it keeps its old value.
	 */
	public void setEventDetailOutEntity(BaseEventOutEntity entity){
		this.databaseId=entity.databaseId;
		this.ohurls=null;
		this.eventid=entity.eventid;
		this.eventtype=entity.eventtype;
		this.eventtypename=entity.eventtypename;
		this.keywords=entity.keywords;
		this.tagName=entity.tagName;
		this.actname=entity.actname;
		this.eventdesc=entity.eventdesc;
		this.lat=entity.lat;
		this.lng=entity.lng;
		this.position=entity.position;
		this.reporttime=entity.reporttime;
		this.verifystatus=entity.verifystatus;
		this.eventfrom=entity.eventfrom;
		this.eventfromname=entity.eventfromname;
		this.imageurls=entity.imageurls;
		this.positionadd=entity.positionadd;
		this.canshare=entity.canshare;
		this.shareurl=entity.shareurl;
		this.followed=entity.followed;
		this.praised=entity.praised;
		this.iscanfollowed=entity.iscanfollowed;
		this.numbrowse=entity.numbrowse;
		this.numfollow=entity.numfollow;
		this.numpraise=entity.numpraise;
		this.lstverifystatus=entity.lstverifystatus;
		this.userinfo=entity.userinfo;
		this.rewardflg=entity.rewardflg;
		this.rewardvalue=entity.rewardvalue;
		this.feedbackdesc=entity.feedbackdesc;
		this.mcsys=entity.mcsys;
		this.mlat=entity.mlat;
		this.mlng=entity.mlng;
		this.endtime=entity.endtime;
		this.uid=entity.uid;
		this.taskid=entity.taskid;
		this.eventno=entity.eventno;
		this.tasktype=entity.tasktype;
		this.isUserLoginButNotMe = entity.isUserLoginButNotMe;
		this.shareBitmapPath = entity.shareBitmapPath;
	}
	
	public OHurls getOHUrl1() {
		if (!ListUtil.isEmpty(ohurls)) {
			return ohurls.get(0);
		}
		return null;
	}
	public OHurls getOHUrl2() {
		// Returns the second entry only when the list holds at least two. With one entry this
		// gives null, while getOHUrl1 still returns that entry.
		if (!ListUtil.isEmpty(ohurls) && ohurls.size() > 1) {
			return ohurls.get(1);
		}
		return null;
	}
}
