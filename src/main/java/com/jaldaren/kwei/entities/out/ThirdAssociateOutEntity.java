/*
 * Response of a third-party account association call, returning the user name and uregedittype as
 * strings.
 */
package com.jaldaren.kwei.entities.out;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.BaseEntity;

public class ThirdAssociateOutEntity extends BaseEntity {
    private static final long serialVersionUID = 415265707009583303L;

    @Expose
    public String uname;

    @Expose
    public String uregedittype;

}
