/*
 * Holds the single hurl string the server returns after the hurl is modified.
 */
package com.jaldaren.kwei.entities.out;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.BaseEntity;

public class ModifyHurlOutEntity extends BaseEntity {

    private static final long serialVersionUID = 415265707009583303L;
    @Expose
    public String hurl;

}
