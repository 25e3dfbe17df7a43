// Plain stand-in for the Weibo SDK's com.sina.weibo.sdk.api.WebpageObject (vendor SDK, not on Maven
// Central): a shared link. a is the link, c the object's unique id, d_3 the title, e the
// description, g the default text; a(Bitmap) sets the thumbnail.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class WebpageObject {
    public String a;
    public String c;
    public String d_3;
    public String e;
    public String g;
    public byte[] thumbData;

    /** Sets the thumbnail. */
    public void a(Bitmap bitmap) {
        if (bitmap == null) {
            thumbData = null;
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        thumbData = out.toByteArray();
    }
}
