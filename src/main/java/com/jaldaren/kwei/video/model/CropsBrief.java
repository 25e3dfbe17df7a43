/*
 * Carries a short view of one crops record (id, name, category name, avatar) as a serializable
 * bean whose accessors only read and write their fields.
 */
package com.jaldaren.kwei.video.model;

import java.io.Serializable;

public class CropsBrief implements Serializable {
	/**
	 * Explicit UID, so streams written earlier stay readable after compatible field changes as
	 * long as this value is kept.
	 */
	private static final long serialVersionUID = 0x1;
    private int cropsId;
    private String cropsName;
    private String cateName;
	private String cropsAvatar;

	public int getCropsId() {
		return cropsId;
	}

	public void setCropsId(int cropsId) {
		this.cropsId = cropsId;
	}

	public String getCropsName() {
		return cropsName;
	}

	public void setCropsName(String cropsName) {
		this.cropsName = cropsName;
	}
	
	public String getCateName() {
		return cateName;
	}

	public void setCateName(String cateName) {
		this.cateName = cateName;
	}
	
	public String getCropsAvatar() {
		return cropsAvatar;
	}

	public void setCropsAvatar(String cropsAvatar) {
		this.cropsAvatar = cropsAvatar;
	}
}
