/*
 * Upload list response that adds five integer status counters to BaseEventListOutEntity:
 * waitcheck, finished, waitaccept, closed and accepted.
 */
package com.jaldaren.kwei.entities.out;

import com.google.gson.annotations.Expose;

public class MyUploadListOutEntity extends BaseEventListOutEntity {

	private static final long serialVersionUID = 415265707009583303L;

	@Expose
	public int waitcheck;
	@Expose
	public int finished;
	@Expose
	public int waitaccept;
	@Expose
	public int closed;
	@Expose
	public int accepted;

}
