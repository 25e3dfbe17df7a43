/*
 * Builds a WeChat Pay request from the prepay id and nonce issued by the server, signs it locally
 * and sends it through the WeChat SDK. pay fills every request field and then calls sign. sign
 * sorts the parameters, appends the key and hashes the result with MD5. The boolean result only
 * says whether the request was handed to WeChat, not whether the payment succeeded.
 */
package com.jaldaren.kwei.video.pay.wechat;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * 用服务器统一下单返回的预支付信息调起微信支付。
 * 支付结果由微信回调 wxapi.WXPayEntryActivity，再以广播 "result"（errCode）通知支付页。
 */
public final class WechatPayHelper {

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String PARTNER_ID = "YOUR_WECHAT_PARTNER_ID";
    public static final String API_KEY = "YOUR_WECHAT_API_KEY";

    private WechatPayHelper() {
    }

    /**
     * @param api      已创建的微信接口
     * @param nonceStr 统一下单返回的随机串
     * @param prepayId 统一下单返回的预支付交易会话id
     * @return 请求是否已发给微信
     */
    public static boolean pay(IWXAPI api, String nonceStr, String prepayId) {
        // Returns false without contacting WeChat when the api or the prepay id is missing. A null
        // or empty nonceStr is not checked here; sign leaves it out of the signed string.
        if (api == null || prepayId == null || prepayId.length() == 0) {
            return false;
        }
        PayReq req = new PayReq();
        req.appId = APP_ID;
        req.partnerId = PARTNER_ID;
        req.prepayId = prepayId;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = nonceStr;
        // Converts to seconds by integer division; for example, 1234567 ms becomes "1234".
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        // Must run after every other field is set, because sign reads the values back from req.
        req.sign = sign(req);
        // Registers the app id with the SDK right before sending, so no earlier registration is
        // needed.
        api.registerApp(APP_ID);
        return api.sendReq(req);
    }

    /**
     * 微信支付签名：参数按名字排序拼接，末尾加 key，取 MD5 大写
     */
    private static String sign(PayReq req) {
        // TreeMap iterates keys alphabetically: appid, noncestr, package, partnerid, prepayid,
        // timestamp. The string is therefore always built in that order, such as
        // appid=A&noncestr=N&...&timestamp=T&key=K.
        Map<String, String> params = new TreeMap<>();
        params.put("appid", req.appId);
        params.put("noncestr", req.nonceStr);
        params.put("package", req.packageValue);
        params.put("partnerid", req.partnerId);
        params.put("prepayid", req.prepayId);
        params.put("timestamp", req.timeStamp);
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Null or empty values are skipped along with their key, so they do not appear in the
            // signed string at all.
            if (entry.getValue() != null && entry.getValue().length() > 0) {
                sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
        }
        sb.append("key=").append(API_KEY);
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest(sb.toString().getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02X writes each byte as two uppercase hex digits; for example, -1 gives FF and
                // 10 gives 0A. The 16-byte MD5 digest therefore becomes 32 characters.
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // Any hashing or encoding exception yields an empty signature. pay still sends the
            // request with that empty value.
            return "";
        }
    }
}
