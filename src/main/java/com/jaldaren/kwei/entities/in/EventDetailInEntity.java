/*
 * Builds the event detail request. mcsys and gettype are always put, while eventid and taskid are
 * added only when non-null.
 */
package com.jaldaren.kwei.entities.in;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.InputEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * @description :event detail接口的输入类
 */
public class EventDetailInEntity extends InputEntity {
    /**
     * Values the caller passes as gettype.
     */
    public static final String GET_TYPE_SHOULD_NOT_SHOW_DETAIL = "1";
    public static final String GET_TYPE_SHOULD_SHOW_DETAIL = "2";
    /**
     * NO_TASK_ID is not null, so passing it still sends the taskid key, while passing null leaves
     * the key out.
     */
    public static final String NO_TASK_ID = "";
    @Expose
    public String eventId;
    @Expose
    public String mcsys;

    @Expose
    public String taskid;
    @Expose
    public String gettype;

    public EventDetailInEntity(String eventId, String mcsys, String taskid, String gettype) {
        this.eventId = eventId;
        this.mcsys = mcsys;
        this.taskid = taskid;
        this.gettype = gettype;
    }

    @Override
    public Map<String, String> getMyParams() {
        Map<String, String> map = new HashMap<>();

        map.put("mcsys", mcsys);
        if (eventId != null) {
            // The field eventId goes out under the lower-case key "eventid".
            map.put("eventid", eventId);
        }
        if (taskid != null) {
            map.put("taskid", taskid);
        }
        map.put("gettype", gettype);
        return map;
    }
}
