// Plain stand-in for the Weibo SDK's share factory under its short name
// com.sina.weibo.sdk.api.share.j (vendor SDK, not on Maven Central): makes the share API for an
// app key.
package com.sina.weibo.sdk.api.share;

import android.content.Context;

public class j {
    private j() {
    }

    public static d a(Context context, String appKey) {
        return new d(appKey);
    }
}
