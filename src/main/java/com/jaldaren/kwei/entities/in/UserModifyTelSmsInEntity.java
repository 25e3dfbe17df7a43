/*
 * Carries the phone number that an SMS code is requested for, sent as "utel" after it passes the
 * emptiness and format checks.
 */
package com.jaldaren.kwei.entities.in;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.InputEntity;
import com.jaldaren.kwei.common.util.PhoneUtils;

import java.util.HashMap;
import java.util.Map;

public class UserModifyTelSmsInEntity extends InputEntity {
    @Expose
    public String utel;

    public UserModifyTelSmsInEntity(String utel) {
        this.utel = utel;
    }

    @Override
    public Map<String, String> getMyParams() {
        Map<String, String> params = new HashMap<String, String>();

        params.put("utel", utel);

        return params;
    }

    @Override
    public Boolean checkInput() {
        // The empty test comes first so PhoneUtils.isPhoneNumber is never given a null or empty
        // value. Either failure adds one message and returns before the base checks run.
        if(TextUtils.isEmpty(utel)){
            errors.add("请输入手机号码");
            return false;
        }
        if (!PhoneUtils.isPhoneNumber(utel)) {
            errors.add("手机号码不正确,请重新输入");
            return false;
        }
        return super.checkInput();
    }
}
