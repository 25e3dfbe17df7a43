// Plain stand-in for the Weibo SDK's share factory
// com.sina.weibo.sdk.api.share.WeiboShareSDK (vendor SDK, not on Maven Central): makes the share API for an
// app key.
package com.sina.weibo.sdk.api.share;

import android.content.Context;

public class WeiboShareSDK {
    private WeiboShareSDK() {
    }

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI(appKey);
    }
}
