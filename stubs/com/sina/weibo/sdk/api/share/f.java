// Plain stand-in for the Weibo SDK's share request under its short name
// com.sina.weibo.sdk.api.share.f (vendor SDK, not on Maven Central): a is the transaction id, c the
// message.
package com.sina.weibo.sdk.api.share;

public class f {
    public String a;
    public com.sina.weibo.sdk.api.b_2 c;
}
