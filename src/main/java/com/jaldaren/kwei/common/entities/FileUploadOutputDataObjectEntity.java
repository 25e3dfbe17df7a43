/*
 * Upload response that carries a single typed data object next to the status and message fields.
 */
package com.jaldaren.kwei.common.entities;

import com.google.gson.annotations.Expose;

/**
 * 出力データクラス
 *
 */
public class FileUploadOutputDataObjectEntity<RetData extends BaseEntity> extends FileUploadOutputEntity {
	private static final long serialVersionUID = -8297238643328522856L;

	@Expose
	public RetData data;
}
