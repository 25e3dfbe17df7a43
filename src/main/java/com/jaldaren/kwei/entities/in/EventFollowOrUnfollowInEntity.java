/*
 * Request parameters for following or unfollowing an event: the constructor turns the boolean into
 * an optional flag, and getMyParams sends the event id plus that flag only when it was set.
 */
package com.jaldaren.kwei.entities.in;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.InputEntity;

import java.util.HashMap;
import java.util.Map;

public class EventFollowOrUnfollowInEntity extends InputEntity {

    @Expose
    public String eventId;
    @Expose
    public String follow;

    public EventFollowOrUnfollowInEntity(String eventId, boolean follow) {
        this.eventId = eventId;
        // Only true sets follow to "1"; false leaves it null, so getMyParams omits the follow key
        // entirely.
        if (follow) {
            this.follow = "1";
        }
    }

    @Override
    public Map<String, String> getMyParams() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("eventid", eventId);
        if (this.follow != null) {
            map.put("follow", this.follow);
        }
        return map;
    }
}
