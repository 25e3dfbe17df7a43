/*
 * Paged event list filtered by eventfrontcode; the caller supplies only the last seen id and the
 * front code.
 */
package com.jaldaren.kwei.entities.in;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.InputEntity;

import java.util.HashMap;
import java.util.Map;

public class MyPoliceClueEventListInEntity extends InputEntity {

    @Expose
    public String rows;
    @Expose
    public String lastid;
    @Expose
    public String eventfrontcode;

    public MyPoliceClueEventListInEntity(String backNum, String eventfrontcode) {
        this.lastid = backNum;
        this.eventfrontcode = eventfrontcode;
    }

    @Override
    public Map<String, String> getMyParams() {
        Map<String, String> params = new HashMap<>();
        // The page size sent is always 10; the rows field is never assigned or read by this class.
        params.put("rows", String.valueOf(10));
        params.put("lastid", lastid);
        params.put("eventfrontcode", eventfrontcode);
        return params;
    }

}
