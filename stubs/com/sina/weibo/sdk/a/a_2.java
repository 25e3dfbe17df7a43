// Plain stand-in for the Weibo SDK's app registration under its short name com.sina.weibo.sdk.a.a_2
// (vendor SDK, not on Maven Central): the app key, redirect URL and scope a sign-in asks for.
package com.sina.weibo.sdk.a;

import android.content.Context;

public class a_2 {
    private final Context context;
    private final String appKey;
    private final String redirectUrl;
    private final String scope;

    public a_2(Context context, String appKey, String redirectUrl, String scope) {
        this.context = context;
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }
}
