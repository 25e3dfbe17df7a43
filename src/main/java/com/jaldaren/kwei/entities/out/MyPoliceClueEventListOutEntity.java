/*
 * Holds a list of clue event rows as Gson reads them from a response, with a lastid string and
 * four count strings beside the list. Each EventEntity row nests a UserinfoBean for its reporter.
 * hasGrantReward compares the row's isreward against the class constants.
 */
package com.jaldaren.kwei.entities.out;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class MyPoliceClueEventListOutEntity extends BaseEventOutEntity {

	/**
	 * These are the isreward codes. REWARD_FLG_GRANT is the value hasGrantReward tests for.
	 */
	public static final String REWARD_FLG_NOT_GRANT = "0";
	public static final String REWARD_FLG_GRANT = "1";
	
	private static final long serialVersionUID = 7216322154177323971L;
	
	@Expose
	public String lastid;
	@Expose
	public ArrayList<EventEntity> list;
	@Expose
	public String clzcnt;
	@Expose
	public String ywjcnt;
	@Expose
	public String ygbcnt;
	@Expose
	public String dslcnt;
	
	public static class EventEntity{
		@Expose
		public String rewardamount;
		@Expose
		public String createdate;
		@Expose
		public String eventtypename;
		@Expose
		public String taskid;
		@Expose
		public String isanonymous;
		@Expose
		public String eventcode;
		@Expose
		public String eventtype;
		@Expose
		public String eventid;
		@Expose
		public String eventfrontcode;
		@Expose
		public String eventfrontstatus;
		@Expose
		public String firstfileurl;
		@Expose
		public String isreward;
		@Expose
		public String description;
		@Expose
		public String position;
		@Expose
		public UserinfoBean userinfo;
		
		/**
		 * TextUtils.equals treats null safely, so a missing isreward gives false instead of
		 * throwing. Only the exact string "1" counts, so "0" or " 1" also give false.
		 */
		public boolean hasGrantReward(){
			return TextUtils.equals(isreward, REWARD_FLG_GRANT);
		}
		
		public static class UserinfoBean{
			@Expose
			public String celebrity;//是否大V  0不是  1是
			@Expose
			public String userid;
			@Expose
			public String hurl;
			@Expose
			public String issecurity;//用户是否警务人员
			@Expose
			public String securitylevel;//警务人员等级
			@Expose
			public String utype;
			@Expose
			public String username;
		}
	}
}
