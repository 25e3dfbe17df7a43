// Working replacement for the Weibo SDK's utility under its short name com.sina.weibo.sdk.f.k
// (vendor SDK, not on Maven Central): a() makes a new unique id (GUID) for a shared object.
package com.sina.weibo.sdk.f;

import java.util.UUID;

public class k {
    private k() {
    }

    public static String a() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
