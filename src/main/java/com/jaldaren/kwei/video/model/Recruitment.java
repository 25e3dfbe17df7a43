/*
 * Serializable bean describing one recruitment entry: name, type, target, industry, address,
 * project, amount limit and owner id, plus a location, a distance and a score. Accessors store and
 * return values with no conversion, so callers keep units and formats consistent themselves.
 */
package com.jaldaren.kwei.video.model;

import java.io.Serializable;

public class Recruitment implements Serializable {

	private static final long serialVersionUID = 19840902L;
	private int rcrdId;
	private String rcrdName;
	/**
	 * A plain int code with no range check here; any int is accepted.
	 */
	private int rcrdType;
	private String rcrdObj;
	private String industryName;
	private String workAddress;
	private String prjName;
	private int rcrdAmntLimit;
	private int rcrdUsrId;
	/**
	 * Kept as a String, so this class does no parsing or time-zone handling; the format is
	 * whatever the setter receives.
	 */
	private String updateTime;
	private int distance;
	/**
	 * Longitude and latitude are independent of distance. Setting them does not recompute
	 * distance, and setting distance does not move the point.
	 */
	private double lng;
	private double lat;
	/**
	 * Held as a double so fractional scores survive; this class does no rounding or ordering with
	 * it.
	 */
	private double score;

	public String getPrjName() {
		return prjName;
	}

	public void setPrjName(String prjName) {
		this.prjName = prjName;
	}

	public int getRcrdAmntLimit() {
		return rcrdAmntLimit;
	}

	public void setRcrdAmntLimit(int rcrdAmntLimit) {
		this.rcrdAmntLimit = rcrdAmntLimit;
	}

	public String getRcrdObj() {
		return rcrdObj;
	}

	public void setRcrdObj(String rcrdObj) {
		this.rcrdObj = rcrdObj;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public int getRcrdId() {
		return rcrdId;
	}

	public void setRcrdId(int rcrdId) {
		this.rcrdId = rcrdId;
	}

	public String getRcrdName() {
		return rcrdName;
	}

	public void setRcrdName(String rcrdName) {
		this.rcrdName = rcrdName;
	}

	public int getRcrdType() {
		return rcrdType;
	}

	public void setRcrdType(int rcrdType) {
		this.rcrdType = rcrdType;
	}

	public String getIndustryName() {
		return industryName;
	}

	public void setIndustryName(String industryName) {
		this.industryName = industryName;
	}

	public String getWorkAddress() {
		return workAddress;
	}

	public void setWorkAddress(String workAddress) {
		this.workAddress = workAddress;
	}

	public int getRcrdUsrId() {
		return rcrdUsrId;
	}

	public void setRcrdUsrId(int rcrdUsrId) {
		this.rcrdUsrId = rcrdUsrId;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public double getScore() {
		return score;
	}

	public void setScore(double score) {
		this.score = score;
	}
}
