// Plain stand-in for the Weibo SDK's sign-in handler com.sina.weibo.sdk.auth.sso.SsoHandler
// (vendor SDK with the Weibo app behind it, not on Maven Central). No Weibo app or web page:
// authorize(listener) signs in the stand-in account (com.sina.weibo.sdk.WeiboAccount settings) and
// hands the listener, on the main thread, the bundle the SDK would (uid, access_token,
// expires_in); the kwei.weibo.auth setting can make it cancel or fail instead.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.WeiboAccount;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {
    private final Activity activity;
    private final AuthInfo authInfo;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.activity = activity;
        this.authInfo = authInfo;
    }

    /** Signs in and calls the listener back. */
    public void authorize(final WeiboAuthListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                String outcome = WeiboAccount.authOutcome();
                if ("cancel".equals(outcome)) {
                    listener.onCancel();
                } else if ("error".equals(outcome)) {
                    listener.onWeiboException(new com.sina.weibo.sdk.exception.WeiboException("auth failed"));
                } else {
                    Bundle values = new Bundle();
                    values.putString("uid", WeiboAccount.uid());
                    values.putString("access_token", WeiboAccount.token());
                    values.putString("expires_in", WeiboAccount.expiresInSeconds());
                    listener.onComplete(values);
                }
            }
        });
    }

    /** The result of the Weibo app's sign-in screen; this stand-in starts none, so nothing comes. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
