/*
 * Sends a single uname parameter. The map is empty when uname is null, but an empty string is
 * still sent.
 */
package com.jaldaren.kwei.entities.in;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.InputEntity;

import java.util.HashMap;
import java.util.Map;

public class ThirdVerifyNickNameInEntity extends InputEntity
{
    @Expose
    public String uname;

    public ThirdVerifyNickNameInEntity(String uname)
    {
        this.uname = uname;
    }


    @Override
    public Map<String, String> getMyParams()
    {

        Map<String, String> params = new HashMap<String, String>();
        if (uname != null)
        {
            params.put("uname", uname);
        }
        return params;
    }
}
