package com.jaldaren.kwei.entities.in;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.Map;

/**
 * Adds the task id to the common event upload parameters.
 */
public class MyPatrolTaskEventUploadInEntity extends BaseEventUploadInEntity {
    @Expose
    public String taskid;

    public MyPatrolTaskEventUploadInEntity(String taskid, String content, ArrayList<String> imgUrls, String date, String address, String lat, String lng, String mlat, String mlng, String remark, String caozuotype, String linetype) {
        // linetype is passed through to the superclass along with the shared event fields.
        super(imgUrls, content, date, address, lat, lng, mlat, mlng, remark, caozuotype, linetype);
        this.taskid = taskid;
    }

    @Override
    public Map<String, String> getMyParams() {
        Map<String, String> params = super.getMyParams();
        // Put after the superclass params, so it wins over a "taskid" key set there.
        params.put("taskid", taskid);
        return params;
    }
}
