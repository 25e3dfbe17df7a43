/*
 * Request for a registration SMS code sent to the number in utel.
 */
package com.jaldaren.kwei.entities.in;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.InputEntity;
import com.jaldaren.kwei.common.util.PhoneUtils;

import java.util.HashMap;
import java.util.Map;

public class RegisterSmsInEntity extends InputEntity {
	@Expose
	public String utel;

	public RegisterSmsInEntity(String utel) {
		this.utel = utel;
	}

	@Override
	public Map<String, String> getMyParams() {
		Map<String, String> params = new HashMap<>();
		params.put("utel", utel);
		return params;
	}

	@Override
	public Boolean checkInput() {
		if (TextUtils.isEmpty(utel)) {
			errors.add("请输入手机号码");
			return false;
		}
		if (!PhoneUtils.isPhoneNumber(utel)) {
			errors.add("手机号码格式不正确");
			return false;
		}
		return super.checkInput();
	}
}
