/*
 * Paged list request built from rows and lastid through BaseListInEntity, adding a verifystatus
 * filter. getMyParams takes the superclass map and adds the filter to it rather than building a
 * new map.
 */
package com.jaldaren.kwei.entities.in;

import com.google.gson.annotations.Expose;

import java.util.Map;

public class VerifyStatusListInEntity extends BaseListInEntity {
    @Expose
    public String verifystatus;

    public VerifyStatusListInEntity(final int rows, final String lastid, final String verifystatus) {
        super(rows, lastid);
        this.verifystatus = verifystatus;
    }

    @Override
    public Map<String, String> getMyParams() {
        final Map<String, String> params = super.getMyParams();
        params.put("verifystatus", verifystatus);
        return params;
    }
}
