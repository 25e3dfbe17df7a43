// Plain stand-in for the Weibo SDK's access token under its short name com.sina.weibo.sdk.a.b_2
// (vendor SDK, not on Maven Central): uid, token and expiry time; valid while it has a token and
// has not expired.
package com.sina.weibo.sdk.a;

import android.os.Bundle;
import android.text.TextUtils;

public class b_2 {
    private String uid = "";
    private String token = "";
    private long expiresTime;

    public b_2() {
    }

    /** Reads a token from a sign-in result (uid, access_token, expires_in in seconds). */
    public static b_2 a(Bundle values) {
        b_2 token = new b_2();
        if (values == null) {
            return token;
        }
        token.a(values.getString("uid", ""));
        token.b(values.getString("access_token", ""));
        String expiresIn = values.getString("expires_in");
        if (!TextUtils.isEmpty(expiresIn)) {
            try {
                long seconds = Long.parseLong(expiresIn);
                token.a(seconds == 0 ? 0 : System.currentTimeMillis() + seconds * 1000L);
            } catch (NumberFormatException e) {
                token.a(0L);
            }
        }
        return token;
    }

    /** True when there is a token that has not expired. */
    public boolean a() {
        return !TextUtils.isEmpty(token)
                && (expiresTime == 0 || System.currentTimeMillis() < expiresTime);
    }

    /** The uid. */
    public String b() {
        return uid;
    }

    /** The access token. */
    public String c() {
        return token;
    }

    /** The expiry time in ms since the epoch (0: never). */
    public long d() {
        return expiresTime;
    }

    /** Sets the uid. */
    public void a(String uid) {
        this.uid = uid;
    }

    /** Sets the access token. */
    public void b(String token) {
        this.token = token;
    }

    /** Sets the expiry time in ms since the epoch. */
    public void a(long expiresTime) {
        this.expiresTime = expiresTime;
    }
}
