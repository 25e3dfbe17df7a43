/*
 * Serializable bean holding per-user message counters in three categories, each a long that reads
 * 0 until set. No serialVersionUID is declared, so the runtime computes one from the class
 * structure.
 */
package com.jaldaren.kwei.video.model;

import java.io.Serializable;

public class MessageCount implements Serializable {

	/**
	 * Stored as an int here, while several other model beans hold user ids as long.
	 */
	private int userId;
	private long enterMsg;
	private long uploadMsg;
	private long sysMsg;

	public long getEnterMsg() {
		return enterMsg;
	}
	
	public void setEnterMsg(long enterMsg) {
		this.enterMsg = enterMsg;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public long getSysMsg() {
		return sysMsg;
	}

	public void setSysMsg(long sysMsg) {
		this.sysMsg = sysMsg;
	}

	public long getUploadMsg() {
		return uploadMsg;
	}

	public void setUploadMsg(long uploadMsg) {
		this.uploadMsg = uploadMsg;
	}

}
