/*
 * Registration through an outside account: the phone number, code and device id come from
 * RegisterTelInEntity, and this class adds uregedittype, openid, accesstoken, uname, hurl and
 * usex.
 */
package com.jaldaren.kwei.entities.in;

import com.google.gson.annotations.Expose;

import java.util.Map;

public class RegisterThirdPartyInEntity extends RegisterTelInEntity {
	@Expose
	public String uregedittype;
	@Expose
	public String openid;
	@Expose
	public String accesstoken;
	@Expose
	public String uname;
	@Expose
	public String hurl;
	@Expose
	public String usex;
	public RegisterThirdPartyInEntity(String tel, String smvcode, String uregedittype, String openid, String accesstoken, String uname, String hurl, String usex) {
		super(tel, smvcode);
		this.uregedittype = uregedittype;
		this.openid = openid;
		this.accesstoken = accesstoken;
		this.uname = uname;
		this.hurl = hurl;
		this.usex = usex;
	}

	@Override
	public Map<String, String> getMyParams() {
		// The phone keys come from the parent map, so a request sends all nine keys; checkInput
		// and checkSmvCode are inherited unchanged.
		Map<String, String> params = super.getMyParams();
		params.put("uregedittype", uregedittype);
		params.put("openid", openid);
		params.put("accesstoken", accesstoken);
		params.put("uname", uname);
		params.put("hurl", hurl);
		params.put("usex", usex);
		return params;
	}
}
