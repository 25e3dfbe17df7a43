package com.jaldaren.kwei.ui.entity;

import java.io.Serializable;

/**
 * A third-party account that still has to be registered (intent extra "extra_login_auth_entity"
 * of the registration screen). uname may be changed there before registering.
 */
public class UserInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public String uregedittype;
	public String openid;
	public String accesstoken;
	public String uname;
	public String hurl;
	public String usex;

	/** In the order the login screens' showAuthDialog passes its values on. */
	public UserInfo(String hurl, String usex, String uregedittype, String openid, String accesstoken, String uname) {
		this.uregedittype = uregedittype;
		this.openid = openid;
		this.accesstoken = accesstoken;
		this.uname = uname;
		this.hurl = hurl;
		this.usex = usex;
	}
}
