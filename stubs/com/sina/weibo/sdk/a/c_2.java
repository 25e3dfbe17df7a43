// Plain stand-in for the Weibo SDK's sign-in listener under its short name com.sina.weibo.sdk.a.c_2
// (vendor SDK, not on Maven Central).
package com.sina.weibo.sdk.a;

import android.os.Bundle;

public interface c_2 {
    /** Signed in: the bundle holds uid, access_token and expires_in. */
    void a(Bundle values);

    /** The user cancelled. */
    void a();

    /** Sign-in failed. */
    void a(com.sina.weibo.sdk.c.c_2 e);
}
