/*
 * Base for API requests. Subclasses give the method path and their own parameters. getUrl joins
 * the configured API base URL with the method, and getParams adds common app, device, token and
 * push fields to the subclass map. checkInput and errors let subclasses report input problems
 * before sending.
 */
package com.jaldaren.kwei.common.entities;

import android.os.Build;
import android.text.TextUtils;

import com.jaldaren.kwei.MainApp;
import com.jaldaren.kwei.database.AppPreferences;
import com.jaldaren.kwei.common.net.AppConfig;
import com.jaldaren.kwei.common.util.DeviceInfoUtil;

import java.util.ArrayList;
import java.util.Map;

/**
 * 入力エンティティ基本クラス
 *
 */
public abstract class InputEntity {
	/** APP_TYPE - a : Android */
	public static final String APP_TYPE_ANDROID = "a";

	/** APP_TYPE - i : IOS */
	public static final String APP_TYPE_IOS = "i";

	/** serverAPIメソッド */
	protected String method;

	/** 入力エラー */
	protected ArrayList<String> errors = new ArrayList<String>();

	/**
	 * サーバーAPIメソッド設定
	 * @param method メソッド
	 */
	public void setMethod(String method) {
		this.method = method;
	}

	public String getMethod() {
		return method;
	}

	/**
	 * 入力チェック
	 * @return true:チェックか成功; false:チェック失敗
	 **/
	public Boolean checkInput() {
		// 子クラスでオーバーライド
		return true;
	}

	/**
	 * 入力アラートの取得
	 */
	public ArrayList<String> getErrors() {
		return errors;
	}

	/**
	 * URLプレフィックス取得
	 * @return URLプレフィックス
	 */
	public String getUrlPrefix() {
		return AppConfig.getApiBaseUrl();
	}

	/**
	 * HTTPアクセスURL取得
	 * @return HTTPアクセスURL
	 */
	public String getUrl() {
		// The method is appended directly after the prefix with no separator added, so the prefix
		// or the method must supply any slash.
		StringBuffer sb = new StringBuffer();
		sb.append(getUrlPrefix());
		sb.append(method);

		return sb.toString();
	}

	/**
	 * リクエストパラメータを取得
	 * @return リクエストパラメータ（Map形式）
	 */
	public Map<String, String> getParams() {
		// The subclass map is filled in place by the puts below, so it must be mutable. A subclass
		// value under any common key below is overwritten.
		Map<String, String> params = getMyParams();

		// アプリ基準情報の追加
		params.put("apptype", APP_TYPE_ANDROID);
		// Version name of the running app, looked up through the application instance.
		params.put("appversion", DeviceInfoUtil.getVersionName(MainApp.getInstance()));
		params.put("channelid", "1");

		// アプリキー
		String appKey = AppPreferences.getInstance().getAppKey();
		// The app key is sent only when one is stored; otherwise the key is left out.
		if (!TextUtils.isEmpty(appKey)) {
			params.put("appkey", appKey);
		}

		// モバイル情報
		String mobileInfo = Build.BRAND + " " + Build.DEVICE + ";" + Build.MANUFACTURER + " " + Build.MODEL;
		params.put("mobileinfo", mobileInfo);
		// モバイル系統
		String mobileSystem = Build.DISPLAY + ";" + Build.FINGERPRINT;
		params.put("mobilesystem", mobileSystem);

		// トークンID
		String tokenId = AppPreferences.getInstance().getTokenId();
		// As with the app key, tokenid is omitted while no token is stored.
		if (!TextUtils.isEmpty(tokenId)) {
			params.put("tokenid", tokenId);
		}

		// プッシュ情報
		if (!TextUtils.isEmpty(AppPreferences.getInstance().getPushToken())) {
			// サーバーにプッシュ情報登録済み
			params.put("pushtoken", AppPreferences.getInstance().getPushToken());
			params.put("pushclosed", AppPreferences.getInstance().getPushClosed());
		} else {
			// サーバーにプッシュ情報未登録
			params.put("pushclosed", "1");
		}

		return params;
	}

	/**
	 * 子クラス用パラメータ取得メソッド<br>
	 * 該当メソッドはサブクラスがリクエストパラメータを生成するて時、コールできます<br>
	 * 基本パラメータを取得できなければなりません
	 * @return リクエストパラメータ（Map形式）
	 */
	public abstract Map<String, String> getMyParams();
}
