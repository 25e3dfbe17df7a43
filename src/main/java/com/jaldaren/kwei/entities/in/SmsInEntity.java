/*
 * Builds a request for an SMS to a mobile number. The two-argument constructor sets the number and
 * SMS type, and the three-argument one chains to it and adds an image code. getMyParams sends
 * imgcode only when it was set. checkInput demands a non-empty number that
 * PhoneUtils.isPhoneNumber accepts before deferring to the superclass.
 */
package com.jaldaren.kwei.entities.in;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.InputEntity;
import com.jaldaren.kwei.common.util.PhoneUtils;

import java.util.HashMap;
import java.util.Map;

public class SmsInEntity extends InputEntity
{
    @Expose
    public String mobileno;
    @Expose
    public String smstype;
    @Expose
    public String imgcode;

    public SmsInEntity(String mobileno, String smstype, String imgcode)
    {
        // Chaining means both constructors set mobileno and smstype the same way; imgcode stays
        // null when the shorter one is used.
        this(mobileno, smstype);
        this.imgcode = imgcode;
    }

    public SmsInEntity(String mobileno, String smstype)
    {
        this.mobileno = mobileno;
        this.smstype = smstype;
    }

    @Override
    public Map<String, String> getMyParams()
    {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mobileno", mobileno);
        params.put("smstype", smstype);
        // This is a null test, not an isEmpty test, so an empty image code is still sent as an
        // empty value.
        if (imgcode != null)
        {
            params.put("imgcode", imgcode);
        }
        return params;
    }

    @Override
    public Boolean checkInput()
    {
        // The empty test comes first, so the format check never receives a null or blank number.
        if (TextUtils.isEmpty(mobileno))
        {
            errors.add("请输入手机号码");
            return false;
        }
        if (!PhoneUtils.isPhoneNumber(mobileno))
        {
            errors.add("手机号码格式不正确");
            return false;
        }
        return super.checkInput();
    }

}
