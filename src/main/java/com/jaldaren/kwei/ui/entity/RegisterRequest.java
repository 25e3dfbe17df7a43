package com.jaldaren.kwei.ui.entity;

import java.io.Serializable;

/**
 * The third-party account data handed from login to the third-party registration screen
 * (intent extra "extra_login_auth_entity"), with the location at the time of login.
 */
public class RegisterRequest implements Serializable {
	private static final long serialVersionUID = 1L;
	public String hurl;
	public String usex;
	public String accesstoken;
	public String mobileno;
	public String uregedittype;
	public String openid;
	public String uname;
	public String smvcode;
	public String lat;
	public String lng;
	public String mlat;
	public String mlng;

	public RegisterRequest(String hurl, String usex, String accesstoken, String mobileno, String uregedittype, String openid,
						   String uname, String smvcode, String lat, String lng, String mlat, String mlng) {
		this.hurl = hurl;
		this.usex = usex;
		this.accesstoken = accesstoken;
		this.mobileno = mobileno;
		this.uregedittype = uregedittype;
		this.openid = openid;
		this.uname = uname;
		this.smvcode = smvcode;
		this.lat = lat;
		this.lng = lng;
		this.mlat = mlat;
		this.mlng = mlng;
	}
}
