/*
 * Carries a user profile read from JSON: openid and unionid, nickname, sex as an int, province,
 * city and country names, language and the headimgurl string.
 */
package com.jaldaren.kwei.entities;

import com.google.gson.annotations.Expose;

public class WXUserEntity {
    @Expose
    public String openid;
    @Expose
    public String nickname;
    @Expose
    public int sex;
    @Expose
    public String province;
    @Expose
    public String city;
    @Expose
    public String country;
    @Expose
    public String headimgurl;
    @Expose
    public String unionid;
    @Expose
    public String language;
}
