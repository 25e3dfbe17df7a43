// Plain stand-in for the Weibo SDK's sign-in listener com.sina.weibo.sdk.auth.WeiboAuthListener
// (vendor SDK, not on Maven Central).
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

public interface WeiboAuthListener {
    /** Signed in: the bundle holds uid, access_token and expires_in. */
    void onComplete(Bundle values);

    /** The user cancelled. */
    void onCancel();

    /** Sign-in failed. */
    void onWeiboException(com.sina.weibo.sdk.exception.WeiboException e);
}
