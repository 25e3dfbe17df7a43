/*
 * Creates and registers the WeChat API object on the first getApi call and reuses it afterwards,
 * so subclasses get a registered instance.
 */
package com.jaldaren.kwei.presenter;

import com.jaldaren.kwei.MainApp;
import com.jaldaren.kwei.common.mvp.BasePresenter;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatApiHolder extends BasePresenter {

	public static String wxLoginAuthType = "auth_type_wx_login";
	private IWXAPI api;

	public IWXAPI getApi() {
		if (api == null) {
			api = WXAPIFactory.createWXAPI(MainApp.getInstance(), "YOUR_WECHAT_APP_ID", true);
			api.registerApp("YOUR_WECHAT_APP_ID");
		}
		return api;
	}

}
