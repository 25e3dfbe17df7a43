/*
 * Password recovery by phone: holds phone number, image captcha id and code, new password and SMS
 * code together with the location fields of BaseLocationInEntity. getMyParams starts from the
 * parent's map and adds these fields, the encrypted password and a device uuid. checkInput runs
 * its checks in order and stops at the first failed one.
 */
package com.jaldaren.kwei.entities.in;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.MainApp;
import com.jaldaren.kwei.common.util.DesUtil;
import com.jaldaren.kwei.common.util.DeviceInfoUtil;
import com.jaldaren.kwei.common.util.PhoneUtils;

import java.util.Map;

public class FindPwdByMobileStep1InEntity extends BaseLocationInEntity {

    @Expose
    public String mobileno;
    @Expose
    public String imgid;
    @Expose
    public String imgcode;
    @Expose
    public String uNewPwd;
    @Expose
    public String smsCode;
    @Expose
    public String uuid;

    public FindPwdByMobileStep1InEntity(String phoneNumber, String imagecheckid, String imagechecknumber, String newPwd, String
        smsCheckNumber, String latitude, String longitude, String mcsys, String mlat, String mlng) {
        super(latitude, longitude, mcsys, mlat, mlng);

        this.mobileno = phoneNumber;
        this.imgid = imagecheckid;
        this.imgcode = imagechecknumber;
        this.uNewPwd = newPwd;
        this.smsCode = smsCheckNumber;

        // The uuid falls back to an empty string when READ_PHONE_STATE has not been granted.
        if (ContextCompat.checkSelfPermission(MainApp.getContext(), Manifest.permission.
            READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            uuid = "";
        } else {
            uuid = DeviceInfoUtil.getDeviceUuid();
        }
    }

    @Override
    public Map<String, String> getMyParams() {
        // Extending the parent's map keeps the location parameters in the same request as the
        // recovery fields.
        Map<String, String> maps = super.getMyParams();

        maps.put("mobileno", mobileno);
        maps.put("imgid", imgid);
        maps.put("imgcode", imgcode);
        try {
            // The password is encrypted only here, at send time; an exception prints its trace and
            // drops newpasswd from the map. Keys differ from field names: uNewPwd goes out as
            // newpasswd and smsCode as smvcode.
            maps.put("newpasswd", DesUtil.encrypt(uNewPwd,"ENCRYPTION_KEY"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        maps.put("smvcode", smsCode);
        maps.put("uuid", uuid);

        return maps;
    }

    @Override
    public Boolean checkInput() {
        // Checks run as phone present, phone format, SMS code, password present, password length,
        // then image code; the first failure records its message and returns false.
        if (TextUtils.isEmpty(this.mobileno)) {
            errors.add("请输入手机号码");
            return false;
        }
        if (!PhoneUtils.isPhoneNumber(this.mobileno)) {
            errors.add("手机号码格式不正确");
            return false;
        }
        if (TextUtils.isEmpty(smsCode)) {
            errors.add("请输入验证码");
            return false;
        }
        if (TextUtils.isEmpty(uNewPwd)) {
            errors.add("请输入新密码");
            return false;
        }
        // Accepts lengths 6 through 14, so a 14-character password passes and a 15-character one
        // fails.
        if (uNewPwd.length() < 6 || uNewPwd.length() > 14) {
            errors.add("密码长度为6-14个字符，支持数字和字母，不允许空格");
            return false;
        }
        if (TextUtils.isEmpty(imgcode)) {
            errors.add("请输入图片验证码");
            return false;
        }
        return super.checkInput();
    }
}
