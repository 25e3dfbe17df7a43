/*
 * Holds an SMS code and a new mobile number for a phone-change request. It sends both as
 * parameters and validates the number before the code.
 */
package com.jaldaren.kwei.entities.in;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.InputEntity;
import com.jaldaren.kwei.common.util.PhoneUtils;

import java.util.HashMap;
import java.util.Map;

public class UserModifyTelInEntity extends InputEntity {
    @Expose
    public String smscode;
    @Expose
    public String newmobileno;
    public UserModifyTelInEntity(String smscode, String newmobileno) {
        this.smscode = smscode;
        this.newmobileno = newmobileno;
    }

    @Override
    public Map<String, String> getMyParams() {
        Map<String, String> params = new HashMap<String, String>();

        // Both keys are always put, with null values if the constructor received nulls, which
        // HashMap accepts.
        params.put("smscode", smscode);
        params.put("newmobileno", newmobileno);

        return params;
    }

    @Override
    public Boolean checkInput() {
        // Checks run in the order empty number, phone format, then empty code, stopping at the
        // first failure with one message. A bad number is therefore reported even when the code is
        // also missing.
        if (TextUtils.isEmpty(newmobileno)) {
            errors.add("请输入手机号码");
            return false;
        }
        if (!PhoneUtils.isPhoneNumber(newmobileno)) {
            errors.add("手机号码不正确,请重新输入");
            return false;
        }
        if (TextUtils.isEmpty(smscode)) {
            errors.add("请输入验证码");
            return false;
        }
        return super.checkInput();
    }
}
