/*
 * Result of a photo upload, carrying the list of image URLs under imageUrls.
 */
package com.jaldaren.kwei.entities.out;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.BaseEntity;

import java.util.ArrayList;

public class PhotoUploadOutEntity extends BaseEntity {

	private static final long serialVersionUID = 415265707009583303L;
	
	@Expose
	public ArrayList<String> imageUrls;
}
