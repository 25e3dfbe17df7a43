// Plain stand-in for the Weibo SDK's com.sina.weibo.sdk.api.WebpageObject (vendor SDK, not on Maven
// Central): a shared link. actionUrl is the link, identify the object's unique id, title the
// title, description the description, defaultText the default text; setThumbImage(Bitmap) sets
// the thumbnail.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class WebpageObject {
    public String actionUrl;
    public String identify;
    public String title;
    public String description;
    public String defaultText;
    public byte[] thumbData;

    /** Sets the thumbnail. */
    public void setThumbImage(Bitmap bitmap) {
        if (bitmap == null) {
            thumbData = null;
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        thumbData = out.toByteArray();
    }
}
