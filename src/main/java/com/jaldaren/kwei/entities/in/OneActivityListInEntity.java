/*
 * Paged list request for one activity that adds actid, and then either a page marker or the
 * checked filter options, to the parameters of BaseListForActivityInEntity.
 */
package com.jaldaren.kwei.entities.in;

import android.text.TextUtils;

import com.jaldaren.kwei.entities.out.BaseEventListOutEntity;
import com.jaldaren.kwei.entities.out.OneActivityListOutEntity;

import java.util.Map;

public class OneActivityListInEntity extends BaseListForActivityInEntity {
	public String pgno;
	public String actid;

	public OneActivityListOutEntity mFilterData;

	public OneActivityListInEntity(int pageIndex, int pageSize, String actid, String pgno, OneActivityListOutEntity filterData) {
		super(pageIndex, pageSize);
		this.actid = actid;
		this.pgno = pgno;
		mFilterData = filterData;
	}

	@Override
	public Map<String, String> getMyParams() {
		Map<String, String> params = super.getMyParams();
		params.put("actid", actid);
		// A non-empty pgno wins and no filters are sent; filters are used only when pgno is empty
		// and filter data exists.
		if (!TextUtils.isEmpty(pgno)) {
			params.put("pgno", pgno);
		} else if (mFilterData != null) {
			// each field is sent as a comma-separated list of its checked option codes
			for (BaseEventListOutEntity.Field field : mFilterData.fields) {
				String value = "";
				for (BaseEventListOutEntity.Field.Option option : field.options) {
					if (option.isChecked()) {
						value += option.code + ",";
					}
				}
				// Strips the trailing comma, so checked codes 1 and 3 give "1,3," and then "1,3";
				// with nothing checked the field is still sent as "".
				if (!TextUtils.isEmpty(value)) {
					value = value.substring(0, value.length() - 1);
				}
				params.put(field.fieldid, value);
			}
		}
		return params;
	}
}
