/*
 * Carries the hurl and uname values for an update request. It turns whichever values are non-null
 * into request parameters and leaves validation wholly to the base InputEntity.
 */
package com.jaldaren.kwei.entities.in;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.InputEntity;

import java.util.HashMap;
import java.util.Map;

public class UserModifyHurlNameInEntity extends InputEntity {

    @Expose
    public String hurl;
    @Expose
    public String uname;

    public UserModifyHurlNameInEntity(String hurl, String uname) {
        this.hurl = hurl;
        this.uname = uname;
    }

    @Override
    public Map<String, String> getMyParams() {
        Map<String, String> params = new HashMap<String, String>();

        // Null fields are left out of the map, so a request built with only a uname yields a
        // single "uname" entry.
        if (hurl != null) {
            params.put("hurl", hurl);
        }

        if (uname != null) {
            params.put("uname", uname);
        }

        return params;
    }

    @Override
    public Boolean checkInput() {
        return super.checkInput();
    }
}
