/*
 * Second step of phone-based password recovery: sends the ID number and phone number, and
 * checkInput only requires the ID number to be non-empty before deferring to the parent.
 */
package com.jaldaren.kwei.entities.in;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.InputEntity;

import java.util.HashMap;
import java.util.Map;

public class FindPwdByMobileStep2CheckIDCardInEntity extends InputEntity {

    @Expose
    public String sfzid;

    @Expose
    public String mobileno;

    public FindPwdByMobileStep2CheckIDCardInEntity(String sfzid, String mobileno) {
        this.sfzid = sfzid;
        this.mobileno = mobileno;
    }

    @Override
    public Map<String, String> getMyParams() {
        Map<String, String> maps = new HashMap<String, String>();

        maps.put("sfzid", sfzid);
        maps.put("mobileno", mobileno);

        return maps;
    }

    @Override
    public Boolean checkInput() {
        // The phone number is not checked here, only the ID number.
        if(TextUtils.isEmpty(sfzid)){
            errors.add("请输入身份证号");
            return false;
        }
        return super.checkInput();
    }
}
