// Plain stand-in for the Weibo SDK's log switch under its short name com.sina.weibo.sdk.f.d (vendor
// SDK, not on Maven Central): a is true when the SDK may log.
package com.sina.weibo.sdk.f;

public class d {
    public static boolean a;

    private d() {
    }
}
