// Plain stand-in for the Weibo SDK's share request
// com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest (vendor SDK, not on Maven Central):
// transaction is the transaction id, multiMessage the message.
package com.sina.weibo.sdk.api.share;

public class SendMultiMessageToWeiboRequest {
    public String transaction;
    public com.sina.weibo.sdk.api.WeiboMultiMessage multiMessage;
}
