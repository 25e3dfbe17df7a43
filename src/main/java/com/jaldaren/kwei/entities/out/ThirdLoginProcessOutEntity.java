/*
 * Response of the third-party login step, returning an appkey string and a UserInfoOutEntity.
 */
package com.jaldaren.kwei.entities.out;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.BaseEntity;

public class ThirdLoginProcessOutEntity extends BaseEntity {
    private static final long serialVersionUID = 415265707009583303L;

    @Expose
    public String appkey;

    @Expose
    public UserInfoOutEntity userinfo;
}
