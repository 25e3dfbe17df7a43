/*
 * Builds a card-binding request whose getMyParams puts invitecode, sfzid, sfzname, card and
 * mobile, even when null. checkInput returns false at the first failure, leaving one message in
 * errors. It checks sfzname, sfzid, the length of sfzid, card, mobile and then the mobile format,
 * and invitecode is never checked.
 */
package com.jaldaren.kwei.entities.in;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.InputEntity;
import com.jaldaren.kwei.common.util.PhoneUtils;

import java.util.HashMap;
import java.util.Map;

public class BindCardInEntity extends InputEntity {
    @Expose
    public String invitecode;
    @Expose
    public String sfzid;
    @Expose
    public String sfzname;
    @Expose
    public String card;
    @Expose
    public String mobile;

    public BindCardInEntity(String invitecode, String sfzid, String sfzname, String card, String mobile) {
        this.invitecode = invitecode;
        this.sfzid = sfzid;
        this.sfzname = sfzname;
        this.card = card;
        this.mobile = mobile;
    }

    @Override
    public Map<String, String> getMyParams() {
        Map<String, String> map = new HashMap<>();

        map.put("invitecode", invitecode);
        map.put("sfzid", sfzid);
        map.put("sfzname", sfzname);
        map.put("card", card);
        map.put("mobile", mobile);

        return map;
    }

    @Override
    public Boolean checkInput() {
        if (TextUtils.isEmpty(sfzname)) {
            errors.add("姓名不能为空");
            return false;
        }
        if (TextUtils.isEmpty(sfzid)) {
            errors.add("身份证号不能为空");
            return false;
        }
        // Only a length under 18 fails; longer input passes, and the characters themselves are not
        // inspected.
        if (sfzid.length() < 18) {
            errors.add("身份证号输入不正确");
            return false;
        }
        if (TextUtils.isEmpty(card)) {
            errors.add("银行卡号不能为空");
            return false;
        }
        if (TextUtils.isEmpty(mobile)) {
            errors.add("请输入手机号码");
            return false;
        }
        // The format check runs only after the empty check, so an empty mobile reports the "enter
        // number" message, not the format one.
        if (!PhoneUtils.isPhoneNumber(mobile)) {
            errors.add("手机号码格式不正确");
            return false;
        }
        return super.checkInput();
    }
}
