package com.jaldaren.kwei.entities.in;

/**
 * Parameters for the detail of a redo task that can still be taken: the same task id (utid) and
 * task type (mcsys) as for one of the user's own redo tasks.
 */
public class PopularRedoTaskDetailInEntity extends MyPopularRedoTaskDetailInEntity {

	public PopularRedoTaskDetailInEntity(String utid, String mcsys) {
		super(utid, mcsys);
	}
}
