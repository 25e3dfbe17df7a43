// Plain stand-in for the Weibo SDK's log switch com.sina.weibo.sdk.utils.LogUtil (vendor
// SDK, not on Maven Central): sIsLogEnable is true when the SDK may log.
package com.sina.weibo.sdk.utils;

public class LogUtil {
    public static boolean sIsLogEnable;

    private LogUtil() {
    }
}
