// Plain stand-in for the Weibo SDK's user model under its short name com.sina.weibo.sdk.d.a.b_2
// (vendor SDK, not on Maven Central), read from the users API's JSON. The fields the app reads:
// c, the account id ("idstr"); n, the Weibo number ("weihao", "" when none); B, the screen name.
package com.sina.weibo.sdk.d.a;

import org.json.JSONException;
import org.json.JSONObject;

public class b_2 {
    public String c;
    public String n;
    public String B;

    /** Reads a user from JSON; null when the text is not a JSON object. */
    public static b_2 a(String json) {
        try {
            JSONObject object = new JSONObject(json);
            b_2 user = new b_2();
            user.c = object.optString("idstr", "");
            user.n = object.optString("weihao", "");
            user.B = object.optString("screen_name", "");
            return user;
        } catch (JSONException e) {
            return null;
        }
    }
}
