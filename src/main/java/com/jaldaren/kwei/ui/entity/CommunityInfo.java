package com.jaldaren.kwei.ui.entity;

import com.baidu.mapapi.model.LatLng;
import com.jaldaren.kwei.common.util.DecimalUtil;

/**
 * One boundary point of a community grid, with its Baidu coordinates (bdX longitude, bdY latitude).
 */
public class CommunityInfo {
	public String smId;
	public String commuName;
	public String commuId;
	public String areaType;
	public String bdX;
	public String bdY;

	/**
	 * LatLng takes latitude first, so bdY goes before bdX.
	 */
	public LatLng getLatLng() {
		return new LatLng(DecimalUtil.parseDoubleOrZero(bdY), DecimalUtil.parseDoubleOrZero(bdX));
	}
}
