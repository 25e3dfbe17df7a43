/*
 * Holds one comment record as a plain serializable bean, with accessors that store and return each
 * value unchanged and do no checks. No serialVersionUID is declared, so Java serialization derives
 * one from the class shape, and adding or removing a member changes it.
 */
package com.jaldaren.kwei.video.model;

import java.io.Serializable;

public class Comment implements Serializable {
	private int commId;
	private String commText;
	/**
	 * Ids here are long, while commId is an int; unset numbers read as 0 and unset strings as
	 * null.
	 */
	private long replyUserId;
	private long userId;
	private String replyNickName;

	public int getCommId() {
		return commId;
	}

	public void setCommId(int commId) {
		this.commId = commId;
	}

	public String getCommText() {
		return commText;
	}

	public void setCommText(String commText) {
		this.commText = commText;
	}

	public long getReplyUserId() {
		return replyUserId;
	}

	public void setReplyUserId(long replyUserId) {
		this.replyUserId = replyUserId;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getReplyNickName() {
		return replyNickName;
	}

	public void setReplyNickName(String replyNickName) {
		this.replyNickName = replyNickName;
	}
}
