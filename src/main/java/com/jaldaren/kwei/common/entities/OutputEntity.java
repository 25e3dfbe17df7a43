/*
 * Base for API responses, holding the result code, message and token plus optional extended
 * activity info. getErrorMsg maps some result codes to a re-login message and falls back to a
 * generic server error. isActivityUploadEffective reads the nested isenable flag, or a stored
 * preference when that info is absent.
 */
package com.jaldaren.kwei.common.entities;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.MainApp;
import com.jaldaren.kwei.database.AppPreferences;
import com.obnotix.yp.R;

/**
 * 出力エンティティ基本クラス
 * 
 */
public class OutputEntity extends BaseEntity {
	private static final long serialVersionUID = 3552935023256807647L;

	// 該当アクティビティが有効
	private static final String ACTIVITY_UPLOAD_EFFECTIVE = "1";

	// 該当アクティビティが無効
	private static final String ACTIVITY_UPLOAD_INEFFECTIVE = "0";

	// extendinfo
	@Expose
	private ExtendInfo extendinfo;

	/**
	 * Nested container for the extendinfo block; only activebaseinfo inside it is mapped.
	 */
	public class ExtendInfo extends BaseEntity {
		private static final long serialVersionUID = 1L;

		@Expose
		private ActiveBaseInfo activebaseinfo;

		public class ActiveBaseInfo extends BaseEntity {
			private static final long serialVersionUID = 1L;

			@Expose
			private String isenable;
		}
	}

	/** 該当アクティビティが有効/無効 */
	@Expose
	@Deprecated
	private String activeStartFlg;

	// 該当アクティビティが開始
	@Deprecated
	private static final String ACTIVITY_OPENING = "1";

	// 該当アクティビティが中止
	@Deprecated
	private static final String ACTIVITY_CLOSED = "0";

	@Expose
	public String retcode;  // サーバーリターンフラグ

	@Expose
	public String retmessage; // エラーテキスト

	@Expose
	public String tokenid;


	public String getErrorMsg() {
		String msg = retmessage;

		// For result codes 9001, 9002, 9006 or 9007, the server's retmessage is replaced by the
		// re-login message resource.
		if (TextUtils.equals(retcode, "9001")
				|| TextUtils.equals(retcode, "9002")
				|| TextUtils.equals(retcode, "9006")
				|| TextUtils.equals(retcode, "9007")) {
			msg = MainApp.getInstance().getString(R.string.need_re_login_error_9xxx);
		}

		// When the chosen message is null or empty, the generic server-error string is returned
		// instead.
		return TextUtils.isEmpty(msg) ? MainApp.getInstance().getString(R.string.server_error) : msg;
	}

	/**
	 * 該当アクティビティが有効か判定
	 * 
	 * @return true:開始 false:アクティビティが無効
	 */
	@Deprecated
	public boolean isActivityOpening() {
		return TextUtils.equals(activeStartFlg, ACTIVITY_OPENING);
	}

	public boolean isActivityUploadEffective() {
		// If extendinfo or activebaseinfo is missing, the stored preference decides. Otherwise the
		// result is true only when isenable is exactly "1": "1" gives true, while "0" or null
		// gives false.
		return (extendinfo == null || extendinfo.activebaseinfo == null) ?
				AppPreferences.getInstance().isActivityEffective() :
				TextUtils.equals(extendinfo.activebaseinfo.isenable, ACTIVITY_UPLOAD_EFFECTIVE);
	}
}
