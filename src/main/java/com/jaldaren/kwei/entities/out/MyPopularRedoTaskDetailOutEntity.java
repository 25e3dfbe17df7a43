/*
 * Wraps a single RedoTaskBaseEntity under the key task, the one field Gson fills here.
 */
package com.jaldaren.kwei.entities.out;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.BaseEntity;

public class MyPopularRedoTaskDetailOutEntity extends BaseEntity {

	private static final long serialVersionUID = 415265707009583303L;
	
	@Expose
	public RedoTaskBaseEntity task;
}
