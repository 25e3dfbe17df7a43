// Plain stand-in for the Weibo SDK's exception class com.sina.weibo.sdk.exception.WeiboException
// (vendor SDK, not on Maven Central): a failed sign-in or request (unchecked).
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
    public WeiboException(String message) {
        super(message);
    }

    public WeiboException(String message, Throwable cause) {
        super(message, cause);
    }
}
