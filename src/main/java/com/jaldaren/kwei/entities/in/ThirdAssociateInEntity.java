/*
 * Links a third-party account to a mobile number. The five-argument constructor sets all fields,
 * and the two-argument one sets only the registration type and number. getMyParams copies each
 * field only when it is non-null, so an instance built with the shorter constructor sends just
 * uregedittype and mobileno.
 */
package com.jaldaren.kwei.entities.in;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.InputEntity;

import java.util.HashMap;
import java.util.Map;

public class ThirdAssociateInEntity extends InputEntity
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

    /**
     * The argument order differs from the field order: uregedittype comes first and uname last.
     */
    public ThirdAssociateInEntity(String uregedittype, String openid, String accesstoken, String mobileno, String uname)
    {
        this.uregedittype = uregedittype;
        this.openid = openid;
        this.accesstoken = accesstoken;
        this.mobileno = mobileno;
        this.uname = uname;
    }

    public ThirdAssociateInEntity(String uregedittype, String mobileno)
    {
        this.uregedittype = uregedittype;
        this.mobileno = mobileno;
    }

    // uname, openid, accesstoken, mobileno, uregedittype;

    @Override
    public Map<String, String> getMyParams()
    {

        Map<String, String> params = new HashMap<String, String>();
        // These are null tests, not isEmpty tests, so an empty string is still sent and only unset
        // fields are omitted.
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
        return params;
    }
}
