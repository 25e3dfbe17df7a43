/*
 * Builds a third-party login request on the location base entity. The constructor fixes mcsys to
 * an empty string, stores the account fields, and fills uuid from DeviceInfoUtil only when
 * READ_PHONE_STATE is granted. getMyParams merges the non-null account fields into the superclass
 * map and always puts uuid.
 */
package com.jaldaren.kwei.entities.in;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.MainApp;
import com.jaldaren.kwei.common.util.DeviceInfoUtil;

import java.util.Map;

//uname,openid,accesstoken,mobileno,uregedittype,hurl,usex,smvcode,uuid
public class ThirdLoginProcessInEntity extends BaseLocationInEntity
{
    @Expose
    public String uname;
    @Expose
    public String openid;
    @Expose
    public String accesstoken;
    @Expose
    public String mobileno;
    @Expose
    public String uregedittype;
    @Expose
    public String hurl;
    @Expose
    public String usex;
    @Expose
    public String smvcode;
    @Expose
    public String uuid;
    @Expose
    public String pushclosed;
    @Expose
    public String pushtoken;

    /**
     * The permission is checked once, when the object is built, so granting it afterward does not
     * change uuid for this instance. Unlike the other location entities, this constructor takes no
     * mcsys argument.
     */
    public ThirdLoginProcessInEntity(String uregedittype, String openid, String accesstoken, String mobileno, String uname, String hurl, String usex, String smvcode, String lat, String lng, String mlat, String mlng)
    {
        // mcsys is passed as an empty string instead of coming from the caller.
        super(lat, lng, "", mlat, mlng);
        this.uregedittype = uregedittype;
        this.openid = openid;
        this.accesstoken = accesstoken;
        this.mobileno = mobileno;
        this.uname = uname;
        this.hurl = hurl;
        this.usex = usex;
        this.smvcode = smvcode;
        // the device uuid needs the phone state permission; send an empty one without it
        if (ContextCompat.checkSelfPermission(MainApp.getContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
            this.uuid = "";
        else
            this.uuid = DeviceInfoUtil.getDeviceUuid();
    }


    @Override
    public Map<String, String> getMyParams()
    {

        Map<String, String> params = super.getMyParams();
        // These null tests omit unset fields but still send empty strings.
        if (uname != null)
        {
            params.put("uname", uname);
        }
        if (openid != null)
        {
            params.put("openid", openid);
        }
        if (accesstoken != null)
        {
            params.put("accesstoken", accesstoken);
        }
        if (mobileno != null)
        {
            params.put("mobileno", mobileno);
        }
        if (uregedittype != null)
        {
            params.put("uregedittype", uregedittype);
        }
        if (hurl != null)
        {
            params.put("hurl", hurl);
        }
        if (usex != null)
        {
            params.put("usex", usex);
        }
        if (smvcode != null)
        {
            params.put("smvcode", smvcode);
        }
        // uuid is put without a null test because the constructor always assigns it: empty without
        // the permission, otherwise whatever DeviceInfoUtil.getDeviceUuid returns.
        params.put("uuid", uuid);
        return params;
    }
}
