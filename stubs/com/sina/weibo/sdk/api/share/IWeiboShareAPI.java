// Plain stand-in for the Weibo SDK's share API com.sina.weibo.sdk.api.share.IWeiboShareAPI
// (an interface there; vendor SDK with the Weibo app behind it, not on Maven Central). No Weibo
// app: a share is taken as sent. Without a valid token the stand-in account is signed in first
// and the listener gets the new token (com.sina.weibo.sdk.WeiboAccount settings), as the SDK's web
// sign-in would do.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.sina.weibo.sdk.WeiboAccount;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class IWeiboShareAPI {
    private final String appKey;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean registered;
    private SendMultiMessageToWeiboRequest lastRequest;

    IWeiboShareAPI(String appKey) {
        this.appKey = appKey;
    }

    /** Registers the app with Weibo. */
    public boolean registerApp() {
        registered = true;
        return true;
    }

    /** Sends a share; true when it was accepted. */
    public boolean sendRequest(Activity activity, final SendMultiMessageToWeiboRequest request, AuthInfo authInfo,
            String token, final WeiboAuthListener listener) {
        if (request == null || request.multiMessage == null) {
            return false;
        }
        lastRequest = request;
        if (TextUtils.isEmpty(token)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener == null) {
                        return;
                    }
                    Bundle values = new Bundle();
                    values.putString("uid", WeiboAccount.uid());
                    values.putString("access_token", WeiboAccount.token());
                    values.putString("expires_in", WeiboAccount.expiresInSeconds());
                    listener.onComplete(values);
                }
            });
        }
        if (com.sina.weibo.sdk.utils.LogUtil.sIsLogEnable) {
            Log.d("WeiboShare", "shared transaction " + request.transaction);
        }
        return true;
    }

    /** The last share sent (a stand-in accessor for inspection). */
    public SendMultiMessageToWeiboRequest getLastRequest() {
        return lastRequest;
    }
}
