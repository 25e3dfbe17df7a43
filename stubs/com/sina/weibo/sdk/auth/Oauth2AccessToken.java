// Plain stand-in for the Weibo SDK's access token com.sina.weibo.sdk.auth.Oauth2AccessToken
// (vendor SDK, not on Maven Central): uid, token and expiry time; valid while it has a token and
// has not expired.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {
    private String uid = "";
    private String token = "";
    private long expiresTime;

    public Oauth2AccessToken() {
    }

    /** Reads a token from a sign-in result (uid, access_token, expires_in in seconds). */
    public static Oauth2AccessToken parseAccessToken(Bundle values) {
        Oauth2AccessToken token = new Oauth2AccessToken();
        if (values == null) {
            return token;
        }
        token.setUid(values.getString("uid", ""));
        token.setToken(values.getString("access_token", ""));
        String expiresIn = values.getString("expires_in");
        if (!TextUtils.isEmpty(expiresIn)) {
            try {
                long seconds = Long.parseLong(expiresIn);
                token.setExpiresTime(seconds == 0 ? 0 : System.currentTimeMillis() + seconds * 1000L);
            } catch (NumberFormatException e) {
                token.setExpiresTime(0L);
            }
        }
        return token;
    }

    /** True when there is a token that has not expired. */
    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token)
                && (expiresTime == 0 || System.currentTimeMillis() < expiresTime);
    }

    /** The uid. */
    public String getUid() {
        return uid;
    }

    /** The access token. */
    public String getToken() {
        return token;
    }

    /** The expiry time in ms since the epoch (0: never). */
    public long getExpiresTime() {
        return expiresTime;
    }

    /** Sets the uid. */
    public void setUid(String uid) {
        this.uid = uid;
    }

    /** Sets the access token. */
    public void setToken(String token) {
        this.token = token;
    }

    /** Sets the expiry time in ms since the epoch. */
    public void setExpiresTime(long expiresTime) {
        this.expiresTime = expiresTime;
    }
}
