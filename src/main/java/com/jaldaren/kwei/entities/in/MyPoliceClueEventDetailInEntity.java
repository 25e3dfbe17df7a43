/*
 * Detail request for one event, keyed by its id.
 */
package com.jaldaren.kwei.entities.in;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.InputEntity;

import java.util.HashMap;
import java.util.Map;

public class MyPoliceClueEventDetailInEntity extends InputEntity {

    @Expose
    public String eventId;

    public MyPoliceClueEventDetailInEntity(String eventId) {
        this.eventId = eventId;
    }

    @Override
    public Map<String, String> getMyParams() {
        Map<String, String> params = new HashMap<>();
        // Only a null id is left out; the key is sent in lowercase as eventid, and an empty string
        // is still sent.
        if (eventId != null) {
            params.put("eventid",eventId);
        }
        return params;
    }

}
