/*
 * Carries two URLs from the response, shareurl and generateurl, with no logic of its own.
 */
package com.jaldaren.kwei.entities.out;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.BaseEntity;

public class NewYearActivityOutEntity extends BaseEntity {
	private static final long serialVersionUID = -7882925963758961363L;
	
	@Expose
	public String shareurl;
	@Expose
	public String generateurl;
}
