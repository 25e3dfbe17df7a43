// Plain stand-in for the Weibo SDK's app registration com.sina.weibo.sdk.auth.AuthInfo
// (vendor SDK, not on Maven Central): the app key, redirect URL and scope a sign-in asks for.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
    private final Context context;
    private final String appKey;
    private final String redirectUrl;
    private final String scope;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        this.context = context;
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }
}
