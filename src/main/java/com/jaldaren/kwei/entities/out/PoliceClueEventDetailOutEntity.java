/*
 * Detail of one police clue event as Gson reads it. The event keeps its attached files inside one
 * of three nested beans: residentinfo, firehazard or clueinfo. getFileEntity picks the bean from
 * eventtype, and getFilePaths then flattens those FileEntity rows into plain path strings.
 * hasGrantReward reads the isreward flag, and lstverifystatus lists the event's status steps.
 */
package com.jaldaren.kwei.entities.out;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.BaseEntity;

import java.util.ArrayList;

public class PoliceClueEventDetailOutEntity extends BaseEntity {

	public static final String REWARD_FLG_NOT_GRANT = "0";
	public static final String REWARD_FLG_GRANT = "1";
	
	private static final long serialVersionUID = 3904414506754334373L;
	@Expose
	public EventEntity event;
	
	public static class EventEntity{
		@Expose
		public ClueinfoBean clueinfo;
		@Expose
		public String rewardamount;
		@Expose
		public String createdate;
		@Expose
		public String eventtypename;
		@Expose
		public FirehazardBean firehazard;
		@Expose
		public String eventid;
		@Expose
		public String eventtype;
		@Expose
		public String eventcode;
		@Expose
		public String isreward;
		@Expose
		public String position;
		@Expose
		public String isanonymous;
		@Expose
		public String eventfrontcode;
		@Expose
		public String eventfrontstatus;
		@Expose
		public UserinfoBean userinfo;
		@Expose
		public ResidentnfoBean residentinfo;
		@Expose
		public ArrayList<VerifyStatusEntity> lstverifystatus;
		@Expose
		public String firstFilePath;
		@Expose
		public String lat;
		@Expose
		public String lng;
		
		public ArrayList<String> filePaths;
		
		/**
		 * Asks getFileEntity for the file rows of the current eventtype and copies each filepath
		 * in order. For example, with eventtype "2" and three firehazard files, the result holds
		 * those three paths in the same order.
		 */
		public ArrayList<String> getFilePaths(){
			ArrayList<FileEntity> entity = getFileEntity();
			filePaths = new ArrayList<String>();
			for (FileEntity fileEntity : entity) {
				filePaths.add(fileEntity.filepath);
			}
			return filePaths;
		}
		
		/**
		 * eventtype "1" reads residentinfo.files and "2" reads firehazard.files. Both "3" and "4"
		 * read clueinfo.files. Any other code leaves the result null.
		 */
		public ArrayList<FileEntity> getFileEntity(){
			ArrayList<FileEntity> entity = null;	
			if (TextUtils.equals("1", eventtype)) {
				entity = residentinfo.files;
			}else if(TextUtils.equals("2", eventtype)){
				entity = firehazard.files;
			}else if(TextUtils.equals("3", eventtype)){
				entity = clueinfo.files;
			}else if(TextUtils.equals("4", eventtype)){
				entity = clueinfo.files;
			}
			return entity;
		}
		
		/**
		 * Uses the same null-safe check as the list entities: only an isreward equal to "1" gives
		 * true.
		 */
		public boolean hasGrantReward(){
			return TextUtils.equals(isreward, REWARD_FLG_GRANT);
		}
		
		/**
		 * One attached file row. Its filepath is the value getFilePaths collects.
		 */
		public static class FileEntity{
			/**
			 * 0为图片  1为视频
			 */
			@Expose
			public String filetype;
			@Expose
			public String id;
			@Expose
			public String sort;
			@Expose
			public String filepath;
		}
		
		/**
		 * This class is inner rather than static, so each instance belongs to an enclosing
		 * EventEntity.
		 */
		public class VerifyStatusEntity extends BaseEntity{
			private static final long serialVersionUID = 1L;
			@Expose
			public String statusname;
			@Expose
			public String verifystatus;
			@Expose
			public String statussummary;
			@Expose
			public String ischeck;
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
			@Expose
			public String securitylevelDesc;//安防等级描述
		}
		
		public static class ResidentnfoBean{
			@Expose
			public String reportuserrole;
			@Expose
			public String residentcount;
			@Expose
			public String residentusertel;
			@Expose
			public String clueDesc;
			@Expose
			public String districtstreet;
			@Expose
			public String visitingtime;
			@Expose
			public String residentusername;
			@Expose
			public String otherdescription;
			@Expose
			public String addressinfo;
			@Expose
			public ArrayList<FileEntity> files;
		}
		
		public static class FirehazardBean{
			@Expose
			public String description;
			@Expose
			public String clueDesc;
			@Expose
			public String position;
			@Expose
			public String addressinfo;
			@Expose
			public ArrayList<FileEntity> files;
		}
		
		public static class ClueinfoBean{
			@Expose
			public String description;
			@Expose
			public String position;
			@Expose
			public ArrayList<FileEntity> files;
		}
		
	}
}
