// Plain stand-in for the Weibo SDK's com.sina.weibo.sdk.api.TextObject (vendor SDK, not on Maven
// Central): the text of a share.
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
}
