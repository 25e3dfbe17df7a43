// Plain stand-in for the Weibo SDK's exception class under its short name com.sina.weibo.sdk.c.c_2
// (vendor SDK, not on Maven Central): a failed sign-in or request (unchecked).
package com.sina.weibo.sdk.c;

public class c_2 extends RuntimeException {
    public c_2(String message) {
        super(message);
    }

    public c_2(String message, Throwable cause) {
        super(message, cause);
    }
}
