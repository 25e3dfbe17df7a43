/*
 * Login with a third-party authorization: carries an openid and access token, the location fields
 * of BaseLocationInEntity and a device uuid. getMyParams extends the parent's map with these three
 * values, and the class adds no input check of its own.
 */
package com.jaldaren.kwei.entities.in;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.MainApp;
import com.jaldaren.kwei.common.util.DeviceInfoUtil;

import java.util.Map;

public class LoginAuthInEntity extends BaseLocationInEntity{

    @Expose
    public String openid;
    @Expose
    public String accesstoken;
    @Expose
    public String uuid;

    public LoginAuthInEntity(String openid, String accesstoken,String latitude,String longitude,String mcsys,String mlat,String mlng) {
        super(latitude, longitude, mcsys, mlat,mlng);
        this.openid = openid;
        this.accesstoken = accesstoken;

        // The uuid is fixed at construction: empty when READ_PHONE_STATE is not granted, otherwise
        // read from DeviceInfoUtil.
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

        maps.put("openid", this.openid);
        maps.put("accesstoken", this.accesstoken);
        maps.put("uuid", this.uuid);

        return maps;
    }
}
