/*
 * Event upload for a redone task: the shared event fields go to BaseEventUploadInEntity, and
 * getMyParams adds eventid and taskid to the map that class returns.
 */
package com.jaldaren.kwei.entities.in;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.Map;

public class RedoTaskEventUploadInEntity extends BaseEventUploadInEntity {
	@Expose
	public String taskid;
	/**
	 * 事件ID
	 */
	@Expose
	public String eventid;

	public RedoTaskEventUploadInEntity(String taskid, String eventid, String eventtype, ArrayList<String> urls, String position, String positionadd, String eventdescribe, String lat, String lng, String mcsys, String mlat, String mlng) {
		// Unlike the patrol task upload, no newbietask is passed here.
		super(urls, eventtype, position, positionadd, eventdescribe, lat, lng, mcsys, mlat, mlng);
		this.taskid = taskid;
		this.eventid = eventid;
	}

	@Override
	public Map<String, String> getMyParams() {
		Map<String, String> params = super.getMyParams();
		params.put("eventid", eventid);
		params.put("taskid", taskid);
		return params;
	}

	@Override
	public Boolean checkInput() {
		return true;
	}
}
