package com.jaldaren.kwei.ui.entity;

import com.baidu.mapapi.model.LatLng;
import com.jaldaren.kwei.common.util.DecimalUtil;

/**
 * One boundary point of a working grid (smx longitude, smy latitude) and the grid code it belongs to.
 */
public class GpsPoint {
	public String smx;
	public String smy;
	public String wgcode;

	/**
	 * LatLng takes latitude first, so smy goes before smx.
	 */
	public LatLng getLatLng() {
		return new LatLng(DecimalUtil.parseDoubleOrZero(smy), DecimalUtil.parseDoubleOrZero(smx));
	}
}
