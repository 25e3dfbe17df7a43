/*
 * Carries a located point's latitude and longitude as strings: checkInput rejects the request when
 * either is empty, and getMyParams puts both under the keys lat and lng.
 */
package com.jaldaren.kwei.entities.in;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.InputEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks which grid district (商圈) a located point lies in.
 */
public class GetDzscAddressInEntity extends InputEntity {
	@Expose
	public String lat;
	@Expose
	public String lng;

	public GetDzscAddressInEntity(String lat, String lng) {
		this.lat = lat;
		this.lng = lng;
	}

	@Override
	public Boolean checkInput() {
		// Both coordinates are needed; a null or empty one fails here before the base check runs.
		if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
			errors.add("定位信息为空，请重新定位");
			return false;
		}
		return super.checkInput();
	}

	@Override
	public Map<String, String> getMyParams() {
		Map<String, String> params = new HashMap<>();
		params.put("lat", lat);
		params.put("lng", lng);
		return params;
	}
}
