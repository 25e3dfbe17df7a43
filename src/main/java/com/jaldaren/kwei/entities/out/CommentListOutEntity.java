/*
 * Models a comment page: subject text, image URL and counts, then two lists of top-level comments,
 * hot and new. Each CommentItem carries its author in Userinfo and its replies as ChildlistItem
 * entries. Each ChildUserinfo adds a to-user id and name beside the author's own, and subjecttype
 * and subjectid identify the subject the page belongs to.
 */
package com.jaldaren.kwei.entities.out;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.BaseEntity;

import java.util.ArrayList;

public class CommentListOutEntity extends BaseEntity {

	@Expose
	public String title;


	@Expose
	public String content;
	//分享的图片地址
	@Expose
	public String imgurl;

	@Expose
	public int praisecount;

	@Expose
	public String praisedstate;

	@Expose
	public String commentcount;

	@Expose
	public String haveMoreData;
	
	/**
	 * 热评
	 */
	@Expose
	public ArrayList<CommentItem> hotcomment;
	
	/**
	 * 新评
	 */
	@Expose
	public ArrayList<CommentItem> newcomment;
	
	@Expose
	public String newcommentlastid;
	
	@Expose
	public int subjecttype;
	
	@Expose
	public int subjectid;
	
	/**
	 * 评论列表单个单子
	 *
	 */
	public static class CommentItem extends BaseEntity {
		@Expose
		public String commentid;//评论id
		
		@Expose
		public Userinfo userinfo;//用户信息

		@Expose
		public String content;//内容

		@Expose
		public int praisecount;//赞数量

		@Expose
		public String praisedstate;//赞状态

		@Expose
		public String createtime;//评论时间
		
		@Expose
		public ArrayList<ChildlistItem> childcomment;//回复 
		
		public int childCommPage = 1;
	}
	
	/**
	 * 评论的用户信息
	 *
	 */
	public static class Userinfo extends BaseEntity {

		@Expose
		public String fromuid;//用户id

		@Expose
		public String fromuname;//用户昵称

		@Expose
		public String fromuserpic;//用户头像地址

		@Expose
		public String celebrity;
	}
	
	
	public static class ChildlistItem extends BaseEntity {
		@Expose
		public String commentid;//评论id
		
		@Expose
		public ChildUserinfo userinfo;//用户信息

		@Expose
		public String content;//内容

	}
	
	public static class ChildUserinfo extends BaseEntity {

		@Expose
		public String fromuid;//用户id

		@Expose
		public String fromuname;//用户昵称
		
		@Expose
		public String touid;

		@Expose
		public String touname;
	}

}
