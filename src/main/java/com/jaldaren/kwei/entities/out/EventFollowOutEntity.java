/*
 * Holds the reply to a follow action: the event id and its follower count as an int.
 */
package com.jaldaren.kwei.entities.out;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.BaseEntity;

public class EventFollowOutEntity extends BaseEntity {
	private static final long serialVersionUID = -7882925963758961363L;
	
	@Expose
	public String eventId;
	
	@Expose
	public int numfollow;//编号的关注数量

}
