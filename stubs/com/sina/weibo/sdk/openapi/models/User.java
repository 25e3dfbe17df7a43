// Plain stand-in for the Weibo SDK's user model com.sina.weibo.sdk.openapi.models.User
// (vendor SDK, not on Maven Central), read from the users API's JSON. The fields the app reads:
// idstr, the account id; weihao, the Weibo number ("" when none); screen_name, the screen name.
package com.sina.weibo.sdk.openapi.models;

import org.json.JSONException;
import org.json.JSONObject;

public class User {
    public String idstr;
    public String weihao;
    public String screen_name;

    /** Reads a user from JSON; null when the text is not a JSON object. */
    public static User parse(String json) {
        try {
            JSONObject object = new JSONObject(json);
            User user = new User();
            user.idstr = object.optString("idstr", "");
            user.weihao = object.optString("weihao", "");
            user.screen_name = object.optString("screen_name", "");
            return user;
        } catch (JSONException e) {
            return null;
        }
    }
}
