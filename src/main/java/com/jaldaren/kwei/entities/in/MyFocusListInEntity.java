/*
 * Extends the base list request with a verification status and a select type, adding both keys to
 * the map that BaseListInEntity.getMyParams returns.
 */
package com.jaldaren.kwei.entities.in;

import com.google.gson.annotations.Expose;

import java.util.Map;

public class MyFocusListInEntity extends BaseListInEntity{
	@Expose
	public String verifystatus;

    @Expose
    public String selecttype;

	public MyFocusListInEntity(int rows, String lastid, String verifystatus, String selecttype) {
		super(rows, lastid);
		this.verifystatus = verifystatus;
        this.selecttype = selecttype;
	}

	@Override
	public Map<String, String> getMyParams() {
		// The inherited map must be mutable, because both puts write into it.
		Map<String, String> params = super.getMyParams();
		params.put("verifystatus", verifystatus);
        params.put("selecttype",selecttype);
		return params;
	}
}
