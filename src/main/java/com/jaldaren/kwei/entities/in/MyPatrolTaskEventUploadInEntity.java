/*
 * Builds an event upload tied to a patrol task: the shared event fields go to
 * BaseEventUploadInEntity, and getMyParams adds taskid to the parameters that class produces.
 */
package com.jaldaren.kwei.entities.in;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.Map;

public class MyPatrolTaskEventUploadInEntity extends BaseEventUploadInEntity {
    @Expose
    public String taskid;

    /**
     * Arguments arrive with taskid and eventtype first, but the superclass takes urls before
     * eventtype, so the order changes when forwarding.
     */
    public MyPatrolTaskEventUploadInEntity(String taskid, String eventtype, ArrayList<String> urls, String position, String positionadd, String eventdescribe, String newbietask, String lat, String lng, String mcsys, String mlat, String mlng) {
        // newbietask is passed through to the superclass along with the shared event fields.
        super(urls, eventtype, position, positionadd, eventdescribe, newbietask, lat, lng, mcsys, mlat, mlng);
        this.taskid = taskid;
    }

    @Override
    public Map<String, String> getMyParams() {
        Map<String, String> params = super.getMyParams();
        params.put("taskid", taskid);
        return params;
    }
}
