// Plain stand-in for the Weibo SDK's users API under its short name com.sina.weibo.sdk.d.b_2 (vendor
// SDK, an online service, not on Maven Central). No service: a(uid, listener) answers, on the main
// thread, with the stand-in account's user JSON (com.sina.weibo.sdk.WeiboAccount settings) when the
// token is valid and names that uid, or with an error otherwise.
package com.sina.weibo.sdk.d;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.WeiboAccount;
import com.sina.weibo.sdk.net.d;

import org.json.JSONException;
import org.json.JSONObject;

public class b_2 {
    private final com.sina.weibo.sdk.auth.Oauth2AccessToken token;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public b_2(Context context, String appKey, com.sina.weibo.sdk.auth.Oauth2AccessToken token) {
        this.token = token;
    }

    /** Shows the user with this uid. */
    public void a(final long uid, final d listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (token == null || !token.isSessionValid()) {
                    listener.a(new com.sina.weibo.sdk.exception.WeiboException(
                            "{\"error\":\"invalid_access_token\",\"error_code\":21332}"));
                    return;
                }
                if (!String.valueOf(uid).equals(WeiboAccount.uid())) {
                    listener.a(new com.sina.weibo.sdk.exception.WeiboException(
                            "{\"error\":\"User does not exists!\",\"error_code\":20003}"));
                    return;
                }
                try {
                    JSONObject user = new JSONObject();
                    user.put("id", uid);
                    user.put("idstr", String.valueOf(uid));
                    user.put("screen_name", WeiboAccount.nickname());
                    user.put("name", WeiboAccount.nickname());
                    user.put("weihao", WeiboAccount.weihao());
                    listener.a(user.toString());
                } catch (JSONException e) {
                    listener.a(new com.sina.weibo.sdk.exception.WeiboException(e.getMessage(), e));
                }
            }
        });
    }
}
