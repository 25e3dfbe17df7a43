// Working replacement for the Weibo SDK's utility com.sina.weibo.sdk.utils.Utility
// (vendor SDK, not on Maven Central): generateGUID() makes a new unique id (GUID) for a shared object.
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public class Utility {
    private Utility() {
    }

    public static String generateGUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
