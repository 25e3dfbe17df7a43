// Working replacement for the cloud-storage upload SDK's completion handler under its short name
// com.c.a.d.h (an obfuscated storage SDK with the shape of Qiniu's; no artifact serves it).
package com.c.a.d;

import org.json.JSONObject;

public interface h {
    /** The upload of key ended as info says; response is the server's JSON answer, or null. */
    void a(String key, com.c.a.c.k info, JSONObject response);
}
