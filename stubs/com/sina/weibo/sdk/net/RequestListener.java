// Plain stand-in for the Weibo SDK's request listener com.sina.weibo.sdk.net.RequestListener
// (vendor SDK, not on Maven Central).
package com.sina.weibo.sdk.net;

public interface RequestListener {
    /** The request answered this (JSON) text. */
    void onComplete(String response);

    /** The request failed. */
    void onWeiboException(com.sina.weibo.sdk.exception.WeiboException e);
}
