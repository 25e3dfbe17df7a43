/*
 * Serializable bean for the full detail of one crops record. It combines the record's own fields,
 * its leader's name, avatar and description, a popularity count, and the length, size and
 * thumbnail of a leader video. Accessors copy values in and out with no checks, so unset ints and
 * longs read as 0 and unset strings as null.
 */
package com.jaldaren.kwei.video.model;

import java.io.Serializable;

public class CropsDetail implements Serializable {
	/**
	 * Fixed UID, the same value as the other model beans; keep it when editing fields so that
	 * instances serialized earlier still deserialize.
	 */
	private static final long serialVersionUID = 19840902L;
	private int cropsId;
	private int cateId;
	private int evtId;
	private String cropsName;
	private String cropsAvatar;
	private String cropsDesc;
	private String leaderName;
	private String leaderAvatar;
	private String leaderDesc;
	/**
	 * Held as a long rather than an int, so counts above 2,147,483,647 still fit.
	 */
	private long popularity;
	private int vDuration;
	private int vHeight;
	private int vWidth;
	private String leaderVideoThumbnail;

	/**
	 * Under the JavaBeans Introspector rule, getvDuration maps to the property vDuration, matching
	 * the field. A name like getVDuration would map to VDuration, because a name whose first two
	 * letters are uppercase is left as is; the same holds for getvHeight and getvWidth.
	 */
	public int getvDuration() {
		return vDuration;
	}

	public void setvDuration(int vDuration) {
		this.vDuration = vDuration;
	}

	public int getvHeight() {
		return vHeight;
	}

	public void setvHeight(int vHeight) {
		this.vHeight = vHeight;
	}

	public int getvWidth() {
		return vWidth;
	}

	public void setvWidth(int vWidth) {
		this.vWidth = vWidth;
	}

	public int getCropsId() {
		return cropsId;
	}

	public void setCropsId(int cropsId) {
		this.cropsId = cropsId;
	}

	public int getCateId() {
		return cateId;
	}

	public void setCateId(int cateId) {
		this.cateId = cateId;
	}

	public int getEvtId() {
		return evtId;
	}

	public void setEvtId(int evtId) {
		this.evtId = evtId;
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

	public String getLeaderVideoThumbnail() {
		return leaderVideoThumbnail;
	}

	public void setLeaderVideoThumbnail(String leaderVideoThumbnail) {
		this.leaderVideoThumbnail = leaderVideoThumbnail;
	}

	public String getLeaderDesc() {
		return leaderDesc;
	}

	public void setLeaderDesc(String leaderDesc) {
		this.leaderDesc = leaderDesc;
	}

	public long getPopularity() {
		return popularity;
	}

	public void setPopularity(long popularity) {
		this.popularity = popularity;
	}

}
