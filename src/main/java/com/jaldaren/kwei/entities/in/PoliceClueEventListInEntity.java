/*
 * Paged event list request that takes only the last seen id.
 */
package com.jaldaren.kwei.entities.in;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.InputEntity;

import java.util.HashMap;
import java.util.Map;

public class PoliceClueEventListInEntity extends InputEntity {

    @Expose
    public String rows;
    @Expose
    public String lastid;

    public PoliceClueEventListInEntity(String backNum) {
        this.lastid = backNum;
    }

    @Override
    public Map<String, String> getMyParams() {
        Map<String, String> params = new HashMap<>();
        // The page size is fixed at 10 here; the rows field is never set or read by this class.
        params.put("rows", String.valueOf(10));
        params.put("lastid", lastid);
        return params;
    }

}
