/*
 * Serializable bean carrying the outcome of an upload check: a message, an int flag, and a crops
 * id and name.
 */
package com.jaldaren.kwei.video.model;

import java.io.Serializable;

public class UploadInfo implements Serializable{
	private static final long serialVersionUID = 19840902L;
	private String message;
	private int allowUpload;
	/**
	 * Held as an Integer rather than an int, so it can be null to mark an absent id. The primitive
	 * allowUpload, by contrast, always reads 0 until set.
	 */
	private Integer vdCrpsId;
	private String vdCrpsName;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getAllowUpload() {
		return allowUpload;
	}

	public void setAllowUpload(int allowUpload) {
		this.allowUpload = allowUpload;
	}

	public Integer getVdCrpsId() {
		return vdCrpsId;
	}

	public void setVdCrpsId(Integer vdCrpsId) {
		this.vdCrpsId = vdCrpsId;
	}

	public String getVdCrpsName() {
		return vdCrpsName;
	}

	public void setVdCrpsName(String vdCrpsName) {
		this.vdCrpsName = vdCrpsName;
	}
	
}
