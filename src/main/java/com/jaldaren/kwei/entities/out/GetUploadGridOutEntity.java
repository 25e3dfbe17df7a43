/*
 * Holds one exposed validate string from the server, read by Gson as plain text.
 */
package com.jaldaren.kwei.entities.out;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.BaseEntity;

public class GetUploadGridOutEntity extends BaseEntity {

    private static final long serialVersionUID = 415265707009583303L;

    @Expose
    public String validate;
}
