/*
 * Phone registration request: the constructor stores the number and the SMS code and reads a
 * device id, and getMyParams sends all three. Validation is split into checkInput for the number
 * and checkSmvCode for the code, so a caller needs both.
 */
package com.jaldaren.kwei.entities.in;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.MainApp;
import com.jaldaren.kwei.common.entities.InputEntity;
import com.jaldaren.kwei.common.util.DeviceInfoUtil;
import com.jaldaren.kwei.common.util.PhoneUtils;

import java.util.HashMap;
import java.util.Map;

public class RegisterTelInEntity extends InputEntity {

	@Expose
	public String mobileno;
	@Expose
	public String smvcode;

	@Expose
	public String uuid;

	/**
	 * The second argument is stored as smvcode.
	 */
	public RegisterTelInEntity(String telno, String password) {
		this.mobileno = telno;
		this.smvcode = password;
		// the device id is only read when the phone state permission has been granted
		if (ContextCompat.checkSelfPermission(MainApp.getContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
			uuid = "";
		} else {
			uuid = DeviceInfoUtil.getDeviceUuid();
		}
	}

	@Override
	public Map<String, String> getMyParams() {
		Map<String, String> params = new HashMap<>();
		params.put("mobileno", mobileno);
		params.put("smvcode", smvcode);
		// uuid is "" when the permission was missing at construction, so this key is always
		// present.
		params.put("uuid", uuid);
		return params;
	}

	@Override
	public Boolean checkInput() {
		if (TextUtils.isEmpty(mobileno)) {
			errors.add("请输入手机号码");
			return false;
		}
		if (!PhoneUtils.isPhoneNumber(mobileno)) {
			errors.add("手机号码格式不正确");
			return false;
		}
		return super.checkInput();
	}

	/**
	 * Adds one message for an empty code and otherwise returns true, without calling
	 * super.checkInput.
	 */
	public boolean checkSmvCode() {
		if (TextUtils.isEmpty(smvcode)) {
			errors.add("请输入验证码");
			return false;
		}
		return true;
	}
}
