/*
 * Submits an identity-card number and a name. getMyParams sends both as given. checkInput requires
 * a name, then a number, then a number of at least 18 characters, stopping at the first failure
 * before deferring to the superclass.
 */
package com.jaldaren.kwei.entities.in;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.InputEntity;

import java.util.HashMap;
import java.util.Map;

public class UserAuthInEntity extends InputEntity
{
    //sfzid,sfzname
    @Expose
    public String sfzid;
    @Expose
    public String sfzname;

    public UserAuthInEntity(String sfzid, String sfzname)
    {
        this.sfzid = sfzid;
        this.sfzname = sfzname;
    }

    @Override
    public Map<String, String> getMyParams()
    {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("sfzid", sfzid);
        params.put("sfzname", sfzname);
        return params;
    }

    @Override
    public Boolean checkInput()
    {
        // The name is checked before the number, so when both are empty only the name message is
        // recorded.
        if (TextUtils.isEmpty(sfzname))
        {
            errors.add("姓名不能为空");
            return false;
        }
        if (TextUtils.isEmpty(sfzid))
        {
            errors.add("身份证号不能为空");
            return false;
        }
        // Only the length is checked, and only from below: 18 characters pass, 17 fail, and 19
        // also pass. The characters themselves are not examined.
        if (sfzid.length() < 18)
        {
            errors.add("身份证号输入不正确");
            return false;
        }
        return super.checkInput();
    }
}
