/*
 * Response whose data field is a list of typed entities, next to the shared result fields.
 */
package com.jaldaren.kwei.common.entities;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 出力データクラス【リスト】
 *
 */
public class OutputDataListEntity<RetData extends BaseEntity> extends OutputEntity {
	private static final long serialVersionUID = -8297238643328522856L;

	@Expose
	public List<RetData> data;
}
