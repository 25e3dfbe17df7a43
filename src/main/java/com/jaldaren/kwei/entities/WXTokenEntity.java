/*
 * Holds the token reply read through Gson: access_token and refresh_token, their lifetime in
 * expires_in as a long, and the openid, scope and unionid strings.
 */
package com.jaldaren.kwei.entities;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.BaseEntity;

public class WXTokenEntity extends BaseEntity {
    private static final long serialVersionUID = -1453855899381060492L;
    @Expose
    public String access_token;
    @Expose
    public long expires_in;
    @Expose
    public String refresh_token;
    @Expose
    public String openid;
    @Expose
    public String scope;
    @Expose
    public String unionid;
}
