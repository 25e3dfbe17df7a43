package com.jaldaren.kwei.beautiful_dalian.payment.wechat;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * Hands a prepaid order of the module's server to WeChat Pay. The outcome comes back through the
 * app's WeChat pay-result screen as the broadcast "result" (extra errCode).
 */
public class WxPayRequester {

    /** The app id PayActivity registers with WeChat. */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String PACKAGE_VALUE = "Sign=WXPay";

    public static boolean sendPayRequest(IWXAPI api, String nonceStr, String prepayId) {
        PayReq req = new PayReq();
        req.appId = APP_ID;
        req.prepayId = prepayId;
        req.nonceStr = nonceStr;
        req.packageValue = PACKAGE_VALUE;
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        return api != null && api.sendReq(req);
    }
}
