/*
 * A list of police clue events read by Gson. Each EventEntity carries its report data, double
 * coordinates and a nested UserinfoBean. The class constants give the flag values that the string
 * fields are compared with, and hasGrantReward uses REWARD_FLG_GRANT.
 */
package com.jaldaren.kwei.entities.out;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 线索事件列表(警务)
 *
 */
public class PoliceClueEventListOutEntity extends BaseEntity{

	//是否大V  0不是  1是
	public static final String CELEBRITY = "1";
	//用户是否警务人员 1是警务人员 0不是警务人员
	public static final String ISSECURITY = "1";
	
	/**
	 * Both REWARD_FLG_ values are isreward codes. hasGrantReward tests only REWARD_FLG_GRANT.
	 */
	public static final String REWARD_FLG_NOT_GRANT = "0";
	//0 没有 1 有
	public static final String REWARD_FLG_GRANT = "1";
	
	/**
	 * Matches the anonymous code "0" of isanonymous, as given in that field's comment.
	 */
	public static final String ISANONYMOUS = "0";
	
	private static final long serialVersionUID = -1225500001094172222L;
	
	@Expose
	public String lastid;
	@Expose
	public List<EventEntity> list;
	
	
	
	public static class EventEntity{
		@Expose
		public String rewardamount;
		@Expose
		public String createdate;
		@Expose
		public String eventtypename;
		@Expose
		public String eventcode;
		@Expose
		public String isanonymous;//0匿名   1实名
		@Expose
		public String eventtype;
		@Expose
		public String eventid;
		@Expose
		public String eventfrontcode;
		@Expose
		public String eventfrontstatus;
		@Expose
		public String firstfilepath;
		@Expose
		public String isreward;//是否有奖励
		/**
		 * lat and lng arrive here as doubles, unlike the string coordinates in the other entities.
		 * A missing key therefore leaves 0.0.
		 */
		@Expose
		public double lat;
		@Expose
		public double lng;
		@Expose
		public String position;
		@Expose
		public ArrayList<String> files;
		@Expose
		public String eventdesc;
		@Expose
		public UserinfoBean userinfo;
		
		/**
		 * A null or "0" isreward gives false, and "1" gives true.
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
