/*
 * Phone-and-password login: the constructor encrypts the password at once and keeps the plain text
 * only for validation. getMyParams sends phone number, encrypted password and device uuid on top
 * of the parent's location map. checkInput checks phone presence, phone format and password
 * presence in that order.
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

public class LoginInEntity extends BaseLocationInEntity {

    @Expose
    public String mobileno;
    @Expose
    public String passwd;
    @Expose
    public String passwdBeforeEncrypt;
    @Expose
    public String uuid;

    public LoginInEntity(String mobileno, String passwd, String latitude, String longitude, String mcsys, String
        mlat, String mlng) {
        super(latitude, longitude, mcsys, mlat, mlng);
        this.mobileno = mobileno;
        // The plain password is kept so checkInput can test whether the user typed anything.
        this.passwdBeforeEncrypt = passwd;
        try {
            // If encryption throws, the trace is printed and passwd stays null, so the passwd
            // parameter is put as null.
            this.passwd = DesUtil.encrypt(passwd, "ENCRYPTION_KEY");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without READ_PHONE_STATE the uuid is an empty string.
        if (ContextCompat.checkSelfPermission(MainApp.getContext(), Manifest.permission.
            READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            uuid = "";
        } else {
            uuid = DeviceInfoUtil.getDeviceUuid();
        }
    }

    @Override
    public Map<String, String> getMyParams() {
        Map<String, String> maps = super.getMyParams();

        maps.put("mobileno", this.mobileno);
        maps.put("passwd", this.passwd);
        maps.put("uuid", uuid);

        return maps;
    }

    @Override
    public Boolean checkInput() {
        if (TextUtils.isEmpty(this.mobileno)) {
            errors.add("手机号码不能为空");
            return false;
        }

        if (!PhoneUtils.isPhoneNumber(this.mobileno)) {
            errors.add("手机号码格式不正确");
            return false;
        }

        // Tests the value before encryption, so an empty password is caught whatever encryption
        // produced.
        if (TextUtils.isEmpty(this.passwdBeforeEncrypt)) {
            errors.add("请输入密码");
            return false;
        }
        return super.checkInput();
    }
}
