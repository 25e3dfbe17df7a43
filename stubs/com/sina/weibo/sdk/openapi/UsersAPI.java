// Plain stand-in for the Weibo SDK's users API com.sina.weibo.sdk.openapi.UsersAPI (vendor
// SDK, an online service, not on Maven Central). No service: show(uid, listener) answers, on the main
// thread, with the stand-in account's user JSON (com.sina.weibo.sdk.WeiboAccount settings) when the
// token is valid and names that uid, or with an error otherwise.
package com.sina.weibo.sdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.WeiboAccount;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

public class UsersAPI {
    private final com.sina.weibo.sdk.auth.Oauth2AccessToken token;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public UsersAPI(Context context, String appKey, com.sina.weibo.sdk.auth.Oauth2AccessToken token) {
        this.token = token;
    }

    /** Shows the user with this uid. */
    public void show(final long uid, final RequestListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (token == null || !token.isSessionValid()) {
                    listener.onWeiboException(new com.sina.weibo.sdk.exception.WeiboException(
                            "{\"error\":\"invalid_access_token\",\"error_code\":21332}"));
                    return;
                }
                if (!String.valueOf(uid).equals(WeiboAccount.uid())) {
                    listener.onWeiboException(new com.sina.weibo.sdk.exception.WeiboException(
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
                    listener.onComplete(user.toString());
                } catch (JSONException e) {
                    listener.onWeiboException(new com.sina.weibo.sdk.exception.WeiboException(e.getMessage(), e));
                }
            }
        });
    }
}
