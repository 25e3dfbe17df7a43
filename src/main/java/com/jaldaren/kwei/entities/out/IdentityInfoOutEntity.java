/*
 * Wraps one UserInfoOutEntity under the userinfo key, with no appkey, unlike LoginOutEntity.
 */
package com.jaldaren.kwei.entities.out;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.BaseEntity;

public class IdentityInfoOutEntity extends BaseEntity {

    private static final long serialVersionUID = -4434076043649604389L;

    @Expose
    public UserInfoOutEntity userinfo;

}
