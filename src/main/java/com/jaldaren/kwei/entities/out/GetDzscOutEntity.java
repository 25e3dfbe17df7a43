/*
 * Holds a single district string returned by the server, exposed for Gson.
 */
package com.jaldaren.kwei.entities.out;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.BaseEntity;

public class GetDzscOutEntity extends BaseEntity {

	private static final long serialVersionUID = 415265707009583303L;

	@Expose
	public String district;
}
