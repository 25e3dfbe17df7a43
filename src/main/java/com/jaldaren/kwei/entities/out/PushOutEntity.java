/*
 * Push message payload made only of string fields. None of them has @SerializedName, so under
 * Gson's default naming each JSON key equals its field name, including the upper-case ACTIVITY.
 */
package com.jaldaren.kwei.entities.out;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.BaseEntity;

public class PushOutEntity extends BaseEntity {

	private static final long serialVersionUID = -4434076043649604389L;

	@Expose
	public String eventId;

	@Expose
	public String utid;

	@Expose
	public String money;

	@Expose
	public String ttype;

	@Expose
	public String taskId;

	@Expose
	public String summary;

	@Expose
	public String platformType;
	
	@Expose
	public String securityeventid;
	
	@Expose
	public String securityeventtype;
	
	@Expose
	public String umid;
	
	@Expose
	public String ACTIVITY;
	
	@Expose
	public String receiveTime;

}
