// Plain stand-in for the Weibo SDK's share message under its short name com.sina.weibo.sdk.api.b_2
// (vendor SDK, not on Maven Central): a text (a), a picture (b) and a link (c) shared together.
package com.sina.weibo.sdk.api;

public class b_2 {
    public TextObject a;
    public ImageObject b;
    public WebpageObject c;
}
