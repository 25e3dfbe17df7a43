/*
 * Holds the server's reply after a comment is submitted: the comment's id, author block, text,
 * praise count and time, plus the updated comment count as a string, a hot-comment flag, and the
 * replyId and mainCommId links.
 */
package com.jaldaren.kwei.entities.out;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.BaseEntity;

public class CommentSubmitOutEntity extends BaseEntity {
	
	
	@Expose
	public String commentid;//评论id
	
	@Expose
	public Userinfo userinfo;//用户信息

	@Expose
	public String content;//内容

	@Expose
	public int praisecount;//赞数量

	@Expose
	public String commentcount;

	@Expose
	public String createtime;//评论时间
	
	@Expose
	public String hotCommentFlg;
	
	@Expose
	public String replyId;
	
	@Expose
	public String mainCommId;
	
	public class Userinfo extends BaseEntity {

		@Expose
		public String fromuid;//用户id

		@Expose
		public String fromuname;//用户昵称

		@Expose
		public String fromuserpic;//用户头像地址
		
		@Expose
		public String touid;

		@Expose
		public String touname;
	}

}
