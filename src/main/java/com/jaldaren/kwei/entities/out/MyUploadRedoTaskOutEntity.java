/*
 * Event detail for an uploaded redo task. It adds start and receive times, a numeric countdown and
 * the Task requirements to EventDetailOutEntity.
 */
package com.jaldaren.kwei.entities.out;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

public class MyUploadRedoTaskOutEntity extends EventDetailOutEntity {

	private static final long serialVersionUID = -7882925963758961363L;

	@Expose
	public String starttime;
	@Expose
	public String receivedtime;
	@Expose
	public Task task;
	@Expose
	public long countdown;

	/**
	 * Holds the requirement flags isdescription, isphoto and isposition, each paired with a demand
	 * text, plus the taskcontent strings. All of them are kept exactly as received.
	 */
	public static class Task implements Serializable {

		private static final long serialVersionUID = 1L;
		@Expose
		public ArrayList<String> taskcontent;
		@Expose
		public String descriptiondemand;
		@Expose
		public String isdescription;
		@Expose
		public String isphoto;
		@Expose
		public String isposition;
		@Expose
		public String photodemand;
		@Expose
		public String positiondemand;
	}

}
