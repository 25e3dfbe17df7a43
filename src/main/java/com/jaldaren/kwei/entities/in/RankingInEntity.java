/*
 * Ranking list request: the ranking type is added under the key type to the paging map from
 * BaseListInEntity, which receives frontNum and backNum.
 */
package com.jaldaren.kwei.entities.in;

import com.google.gson.annotations.Expose;

import java.util.Map;

public class RankingInEntity extends BaseListInEntity {
	@Expose
	public String type;
	public RankingInEntity(int frontNum, String backNum, String type) {
		super(frontNum, backNum);
		this.type = type;
	}
	@Override
	public Map<String, String> getMyParams() {
		Map<String, String> params = super.getMyParams();
		params.put("type", type);
		return params;
	}
}
