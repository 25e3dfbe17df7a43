// Plain stand-in for the Weibo SDK's error model com.sina.weibo.sdk.openapi.models.ErrorInfo
// (vendor SDK, not on Maven Central), read from an error JSON ({error, error_code, request}).
package com.sina.weibo.sdk.openapi.models;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorInfo {
    public String error = "";
    public String errorCode = "";
    public String request = "";

    /** Reads an error; text that is not JSON becomes the error message. */
    public static ErrorInfo parse(String json) {
        ErrorInfo info = new ErrorInfo();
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
