// Plain stand-in for the Weibo SDK's request listener under its short name com.sina.weibo.sdk.net.d
// (vendor SDK, not on Maven Central).
package com.sina.weibo.sdk.net;

public interface d {
    /** The request answered this (JSON) text. */
    void a(String response);

    /** The request failed. */
    void a(com.sina.weibo.sdk.exception.WeiboException e);
}
