// Plain stand-in for the Weibo SDK's sign-in handler under its short name
// com.sina.weibo.sdk.a.a.a_2 (vendor SDK with the Weibo app behind it, not on Maven Central). No
// Weibo app or web page: a(listener) signs in the stand-in account (com.sina.weibo.sdk.WeiboAccount
// settings) and hands the listener, on the main thread, the bundle the SDK would (uid,
// access_token, expires_in); the kwei.weibo.auth setting can make it cancel or fail instead.
package com.sina.weibo.sdk.a.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.WeiboAccount;
import com.sina.weibo.sdk.a.c_2;

public class a_2 {
    private final Activity activity;
    private final com.sina.weibo.sdk.a.a_2 authInfo;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public a_2(Activity activity, com.sina.weibo.sdk.a.a_2 authInfo) {
        this.activity = activity;
        this.authInfo = authInfo;
    }

    /** Signs in and calls the listener back. */
    public void a(final c_2 listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                String outcome = WeiboAccount.authOutcome();
                if ("cancel".equals(outcome)) {
                    listener.a();
                } else if ("error".equals(outcome)) {
                    listener.a(new com.sina.weibo.sdk.c.c_2("auth failed"));
                } else {
                    Bundle values = new Bundle();
                    values.putString("uid", WeiboAccount.uid());
                    values.putString("access_token", WeiboAccount.token());
                    values.putString("expires_in", WeiboAccount.expiresInSeconds());
                    listener.a(values);
                }
            }
        });
    }

    /** The result of the Weibo app's sign-in screen; this stand-in starts none, so nothing comes. */
    public void a(int requestCode, int resultCode, Intent data) {
    }
}
