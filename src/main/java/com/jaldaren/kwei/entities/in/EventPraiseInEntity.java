/*
 * Request parameters for praising an event: the only value sent is the event id, under the
 * lowercase key "eventid".
 */
package com.jaldaren.kwei.entities.in;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.InputEntity;

import java.util.HashMap;
import java.util.Map;

public class EventPraiseInEntity extends InputEntity {

    @Expose
    public String eventId;

    public EventPraiseInEntity(String eventId) {
        this.eventId = eventId;
    }

    @Override
    public Map<String, String> getMyParams() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("eventid", eventId);
        return map;
    }
}
