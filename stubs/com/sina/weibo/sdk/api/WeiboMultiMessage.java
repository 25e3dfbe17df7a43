// Plain stand-in for the Weibo SDK's share message com.sina.weibo.sdk.api.WeiboMultiMessage
// (vendor SDK, not on Maven Central): a text, a picture and a link (media object) shared together.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public WebpageObject mediaObject;
}
