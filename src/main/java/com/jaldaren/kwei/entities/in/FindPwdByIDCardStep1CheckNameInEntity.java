/*
 * First step of password recovery by ID card: holds name, ID number, image captcha id and code,
 * and a device uuid, alongside the location data kept by BaseLocationInEntity. checkInput checks
 * the fields in a fixed order and stops at the first failure, adding one message to errors.
 * getMyParams builds a fresh map rather than extending the parent's, so only these five keys are
 * sent.
 */
package com.jaldaren.kwei.entities.in;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.MainApp;
import com.jaldaren.kwei.common.util.DeviceInfoUtil;

import java.util.HashMap;
import java.util.Map;

public class FindPwdByIDCardStep1CheckNameInEntity extends BaseLocationInEntity {

    @Expose
    public String sfzid;
    @Expose
    public String sfzname;
    @Expose
    public String imgid;
    @Expose
    public String imgcode;
    @Expose
    public String uuid;

    public FindPwdByIDCardStep1CheckNameInEntity(String name, String sfzid, String imageCheckId, String imageCheckCode,
                                                 String latitude, String longitude, String mcsys, String mlat,
                                                 String mlng) {
        super(latitude, longitude, mcsys, mlat, mlng);

        this.sfzid = sfzid;
        this.sfzname = name;
        this.imgid = imageCheckId;
        this.imgcode = imageCheckCode;

        // Without READ_PHONE_STATE the uuid is sent as an empty string and DeviceInfoUtil is not
        // called.
        if (ContextCompat.checkSelfPermission(MainApp.getContext(), Manifest.permission.
            READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            uuid = "";
        } else {
            uuid = DeviceInfoUtil.getDeviceUuid();
        }
    }

    @Override
    public Map<String, String> getMyParams() {
        Map<String, String> maps = new HashMap<String, String>();

        maps.put("sfzid", sfzid);
        maps.put("sfzname", sfzname);
        maps.put("imgid", imgid);
        maps.put("imgcode", imgcode);
        maps.put("uuid", uuid);

        return maps;
    }

    @Override
    public Boolean checkInput() {
        // Order is name, ID number, ID length, image code; only the first failing message is
        // recorded before returning false.
        if (TextUtils.isEmpty(sfzname)) {
            errors.add("姓名不能为空");
            return false;
        }
        if (TextUtils.isEmpty(sfzid)) {
            errors.add("身份证号不能为空");
            return false;
        }

        // Only a length floor is applied: 17 characters fails, while 18 or more passes with no
        // check of the characters themselves.
        if (sfzid.length() < 18) {
            errors.add("身份证号不正确,请重新输入");
            return false;
        }
        if(TextUtils.isEmpty(imgcode)){
            errors.add("请输入图形验证码");
            return false;
        }
        // All local checks passed, so the parent's validation gives the final answer.
        return super.checkInput();
    }
}
