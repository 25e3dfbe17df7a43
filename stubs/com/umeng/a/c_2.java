// Plain stand-in for Umeng analytics under the short names the app calls it by, com.umeng.a.c_2
// (the agent class of the vendor SDK, not on Maven Central). Each name does what the
// MobclickAgent method it forwards to does: nothing is recorded, there is no analytics service.
package com.umeng.a;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class c_2 {
    private c_2() {
    }

    /** onEvent. */
    public static void a(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    /** onEvent with a label. */
    public static void a(Context context, String eventId, String label) {
        MobclickAgent.onEvent(context, eventId, label);
    }

    /** onPageStart. */
    public static void a(String page) {
        MobclickAgent.onPageStart(page);
    }

    /** onPageEnd. */
    public static void b(String page) {
        MobclickAgent.onPageEnd(page);
    }

    /** onResume. */
    public static void a(Context context) {
        MobclickAgent.onResume(context);
    }

    /** onPause. */
    public static void b(Context context) {
        MobclickAgent.onPause(context);
    }

    /** onProfileSignIn. */
    public static void c(String uid) {
        MobclickAgent.onProfileSignIn(uid);
    }

    /** onProfileSignOff. */
    public static void a() {
        MobclickAgent.onProfileSignOff();
    }

    /** setDebugMode. */
    public static void a(boolean debug) {
        MobclickAgent.setDebugMode(debug);
    }
}
