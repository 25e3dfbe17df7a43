/*
 * Points exchange request that carries the amount applycash as a string; getMyParams sends it
 * unchanged, and with no checkInput override no amount check happens in this class.
 */
package com.jaldaren.kwei.entities.in;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.InputEntity;

import java.util.HashMap;
import java.util.Map;

public class PonitsExchangeEntity extends InputEntity {
	@Expose
	public String applycash;

	public PonitsExchangeEntity(String applycash) {
		this.applycash = applycash;
	}

	@Override
	public Map<String, String> getMyParams() {
		Map<String, String> params = new HashMap<>();
		params.put("applycash", applycash);
		return params;
	}
}
