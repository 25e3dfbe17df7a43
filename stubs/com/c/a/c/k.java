// Working replacement for the cloud-storage upload SDK's response info under its short name
// com.c.a.c.k (an obfuscated storage SDK with the shape of Qiniu's; no artifact serves it): how an
// upload ended. b() is true for an HTTP 200 answer.
package com.c.a.c;

public final class k {
    /** No file to read. */
    public static final int FILE_ERROR = -3;
    /** No upload token. */
    public static final int INVALID_TOKEN = -5;
    /** The server could not be reached. */
    public static final int NETWORK_ERROR = -1;

    public final int statusCode;
    public final String error;
    public final String body;

    public k(int statusCode, String error, String body) {
        this.statusCode = statusCode;
        this.error = error;
        this.body = body;
    }

    /** True when the upload succeeded. */
    public boolean b() {
        return statusCode == 200 && error == null;
    }

    @Override
    public String toString() {
        return "statusCode: " + statusCode + ", error: " + error + ", body: " + body;
    }
}
