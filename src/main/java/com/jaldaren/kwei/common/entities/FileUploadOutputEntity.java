/*
 * Upload response holding the server's status and message fields, with a helper that supplies a
 * fallback error text.
 */
package com.jaldaren.kwei.common.entities;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.MainApp;
import com.obnotix.yp.R;

/**
 * 出力エンティティ基本クラス
 * 
 */
public class FileUploadOutputEntity extends BaseEntity {
	private static final long serialVersionUID = -8512215946092419981L;

	@Expose
	public String status; // サーバーリターンフラグ

	@Expose
	public String message; // エラーテキスト

	/**
	 * エラーテキストを取得
	 * 
	 * @return エラーテキスト
	 */
	public String getErrorMsg() {
		// A null or empty server message falls back to the app's common network-error string
		// resource.
		if (!TextUtils.isEmpty(message)) {
			return message;
		}
		return MainApp.getInstance().getString(R.string.common_net_error);
	}
}
