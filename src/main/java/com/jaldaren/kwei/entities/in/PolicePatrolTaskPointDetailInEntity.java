/*
 * Upload for one patrol point of a task: the constructor stores the point's id, time, place,
 * images and two coordinate pairs, and getMyParams flattens them into string parameters, renaming
 * some fields on the way.
 */
package com.jaldaren.kwei.entities.in;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.InputEntity;
import com.jaldaren.kwei.common.util.ListUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PolicePatrolTaskPointDetailInEntity extends InputEntity {

	@Expose
	public String taskId;

	@Expose
	public int patrolPointId;

	@Expose
	public String time;

	@Expose
	public String location;

	@Expose
	public ArrayList<String> imageUrls;

	@Expose
	public String lat;

	@Expose
	public String lng;

	public String mlat;

	public String mlng;


	public PolicePatrolTaskPointDetailInEntity(String taskId, int patrolPointId, String time, String location, ArrayList<String> imageUrls, String lat, String lng,String mlat, String mlng) {
		this.taskId = taskId;
		this.patrolPointId = patrolPointId;
		this.time = time;
		this.location = location;
		this.imageUrls = imageUrls;
		this.lat = lat;
		this.lng = lng;
		this.mlat = mlat;
		this.mlng = mlng;
	}

	@Override
	public Map<String, String> getMyParams() {
		Map<String, String> params = new HashMap<>();

		params.put("taskId", taskId);
		// patrolPointId becomes its decimal text, time goes out as date, and location goes out as
		// position.
		params.put("patrolPointId", String.valueOf(patrolPointId));
		params.put("date", time);
		params.put("position", location);
		// Images are joined with commas, so [a.jpg, b.jpg] becomes "a.jpg,b.jpg"; the loop leaves
		// a trailing comma that deleteCharAt drops, and urls is left out when ListUtil reports the
		// list empty.
		if (!ListUtil.isEmpty(imageUrls)) {
			StringBuffer sb = new StringBuffer();
			for (String item : imageUrls) {
				sb.append(item);
				sb.append(",");
			}
			sb.deleteCharAt(sb.length() - 1);
			params.put("urls", sb.toString());
		}
		params.put("lat", lat);
		params.put("lng", lng);
		params.put("mlat",mlat);
		params.put("mlng",mlng);

		return params;
	}


}
