/*
 * Serializable bean for one crops record together with its leader and the leader's video: URL,
 * thumbnail, duration, size, width and height. Every instance accessor is a direct field read or
 * write. The only other member is a static accessor for the UID constant.
 */
package com.jaldaren.kwei.video.model;

import java.io.Serializable;

public class CropsLeaderDetail implements Serializable {
	/**
	 * Fixed UID; changing it makes previously serialized instances fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 19840902L;
	
	private int cropsId;
	private String cropsName;
	private String cropsAvatar;
	private String cropsDesc;
	private String leaderName;
	private String leaderAvatar;
	private String leaderDesc;
	private String leaderVideoUrl;
	private String leaderVideoThumbnail;
	private int leaderVideoDuration;
	/**
	 * Stored as an int, so the largest value it holds is 2,147,483,647.
	 */
	private int leaderVideoSize;
	private long popularity;
	private int vWidth;
	private int vHeight;

	/**
	 * Named getvWidth rather than getVWidth so that JavaBeans introspection derives the property
	 * name vWidth, matching the field.
	 */
	public int getvWidth() {
		return vWidth;
	}
	
	public int getvHeight() {
		return vHeight;
	}

	public void setvHeight(int vHeight) {
		this.vHeight = vHeight;
	}
	
	public void setvWidth(int vWidth) {
		this.vWidth = vWidth;
	}
	
	public long getPopularity() {
		return popularity;
	}

	public void setPopularity(long popularity) {
		this.popularity = popularity;
	}
	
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

	public String getCropsAvatar() {
		return cropsAvatar;
	}

	public void setCropsAvatar(String cropsAvatar) {
		this.cropsAvatar = cropsAvatar;
	}

	public String getCropsDesc() {
		return cropsDesc;
	}

	public void setCropsDesc(String cropsDesc) {
		this.cropsDesc = cropsDesc;
	}

	public String getLeaderName() {
		return leaderName;
	}

	public void setLeaderName(String leaderName) {
		this.leaderName = leaderName;
	}

	public String getLeaderAvatar() {
		return leaderAvatar;
	}

	public void setLeaderAvatar(String leaderAvatar) {
		this.leaderAvatar = leaderAvatar;
	}
	
	public String getLeaderDesc() {
		return leaderDesc;
	}

	public void setLeaderDesc(String leaderDesc) {
		this.leaderDesc = leaderDesc;
	}

	public String getLeaderVideoUrl() {
		return leaderVideoUrl;
	}

	public void setLeaderVideoUrl(String leaderVideoUrl) {
		this.leaderVideoUrl = leaderVideoUrl;
	}

	public String getLeaderVideoThumbnail() {
		return leaderVideoThumbnail;
	}

	public void setLeaderVideoThumbnail(String leaderVideoThumbnail) {
		this.leaderVideoThumbnail = leaderVideoThumbnail;
	}

	public int getLeaderVideoDuration() {
		return leaderVideoDuration;
	}

	public void setLeaderVideoDuration(int leaderVideoDuration) {
		this.leaderVideoDuration = leaderVideoDuration;
	}

	public int getLeaderVideoSize() {
		return leaderVideoSize;
	}

	public void setLeaderVideoSize(int leaderVideoSize) {
		this.leaderVideoSize = leaderVideoSize;
	}

	/**
	 * Static, so JavaBeans introspection skips it and it is not a bean property; it only returns
	 * the constant.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

}
