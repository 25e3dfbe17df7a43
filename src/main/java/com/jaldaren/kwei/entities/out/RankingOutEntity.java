/*
 * Leaderboard entry with a user name, cash, contribution and points; userlist holds nested entries
 * of the same type. The getters turn missing values into "0" for display.
 */
package com.jaldaren.kwei.entities.out;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jaldaren.kwei.common.entities.BaseEntity;

import java.util.ArrayList;

public class RankingOutEntity extends BaseEntity {
	
    private static final long serialVersionUID = 415265707009583303L;
	
	@Expose
	public String uname;
	
	/**
	 * Deserialization accepts either the "totalCash" or the "totalcash" key; serialization writes
	 * "totalCash".
	 */
	@Expose
	@SerializedName(value = "totalCash", alternate = "totalcash")
	public String totalCash;
	
	public String getTotalCash() {
		// Examples: null or "" gives "¥0", and "12.5" gives "¥12.5".
		return "¥" + (!TextUtils.isEmpty(totalCash) ? totalCash : "0");
	}
	
	@Expose
	public String totalContribution;
	
	public String getTotalContribution() {
		// An empty or null contribution becomes "0".
		return !TextUtils.isEmpty(totalContribution) ? totalContribution : "0";
	}
	
	/**
	 * Filled from the JSON key "point" or "totalPoint", whichever is present.
	 */
	@Expose
	@SerializedName(value = "point", alternate = "totalPoint")
	public String totalPoint;
	
	public String getTotalPoint() {
		return !TextUtils.isEmpty(totalPoint) ? totalPoint : "0";
	}
	
	@Expose
	public ArrayList<RankingOutEntity> userlist;
}
