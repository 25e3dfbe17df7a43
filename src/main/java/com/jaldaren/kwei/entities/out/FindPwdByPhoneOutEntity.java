/*
 * Holds the reply to a phone-based password recovery: an appkey string and the user's
 * UserInfoOutEntity, the same shape as LoginOutEntity.
 */
package com.jaldaren.kwei.entities.out;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.BaseEntity;

public class FindPwdByPhoneOutEntity extends BaseEntity {

	private static final long serialVersionUID = 415265707009583303L;

	@Expose
	public String appkey;// 用户登录接口返回appkey

	@Expose
	public UserInfoOutEntity userinfo;// 用户信息

}
