package com.jaldaren.kwei.entities.in;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.Map;

/**
 * Adds the task id and event id to the common event upload parameters.
 */
public class RedoTaskEventUploadInEntity extends BaseEventUploadInEntity {
	@Expose
	public String taskid;
	/**
	 * 事件ID
	 */
	@Expose
	public String eventid;

	public RedoTaskEventUploadInEntity(String taskid, String eventid, String content, ArrayList<String> imgUrls, String date, String address, String lat, String lng, String mlat, String mlng, String remark, String caozuotype) {
		// Unlike the patrol task upload, no linetype is passed here.
		super(imgUrls, content, date, address, lat, lng, mlat, mlng, remark, caozuotype);
		this.taskid = taskid;
		this.eventid = eventid;
	}

	@Override
	public Map<String, String> getMyParams() {
		// eventid and taskid are put last, so they replace any same keys from the superclass.
		Map<String, String> params = super.getMyParams();
		params.put("eventid", eventid);
		params.put("taskid", taskid);
		return params;
	}

	/**
	 * Always accepts; the superclass check is not run.
	 */
	@Override
	public Boolean checkInput() {
		return true;
	}
}
