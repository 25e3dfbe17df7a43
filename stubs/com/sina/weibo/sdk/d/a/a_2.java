// Plain stand-in for the Weibo SDK's error model under its short name com.sina.weibo.sdk.d.a.a_2
// (vendor SDK, not on Maven Central), read from an error JSON ({error, error_code, request}).
package com.sina.weibo.sdk.d.a;

import org.json.JSONException;
import org.json.JSONObject;

public class a_2 {
    public String error = "";
    public String errorCode = "";
    public String request = "";

    /** Reads an error; text that is not JSON becomes the error message. */
    public static a_2 a(String json) {
        a_2 info = new a_2();
        if (json == null) {
            return info;
        }
        try {
            JSONObject object = new JSONObject(json);
            info.error = object.optString("error", "");
            info.errorCode = object.optString("error_code", "");
            info.request = object.optString("request", "");
        } catch (JSONException e) {
            info.error = json;
        }
        return info;
    }

    @Override
    public String toString() {
        return "error: " + error + ", error_code: " + errorCode + ", request: " + request;
    }
}
