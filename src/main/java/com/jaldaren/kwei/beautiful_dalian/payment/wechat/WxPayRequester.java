package com.jaldaren.kwei.beautiful_dalian.payment.wechat;

import com.jaldaren.kwei.video.pay.wechat.WechatPayHelper;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * Hands a prepaid order of the module's server to WeChat Pay. The outcome comes back through the
 * app's WeChat pay-result screen as the broadcast "result" (extra errCode).
 */
public class WxPayRequester {

    /** The app id PayActivity registers with WeChat. */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String PACKAGE_VALUE = "Sign=WXPay";

    /** The same request as the video module's, which carries the partner id and signature WeChat requires. */
    public static boolean sendPayRequest(IWXAPI api, String nonceStr, String prepayId) {
        return WechatPayHelper.pay(api, nonceStr, prepayId);
    }
}
