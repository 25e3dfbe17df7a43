// Plain stand-in for Umeng analytics' com.umeng.analytics.MobclickAgent (vendor SDK, not on Maven
// Central). There is no analytics service: events, pages and profiles are accepted and not recorded.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    private MobclickAgent() {
    }

    /** Counts an event. */
    public static void onEvent(Context context, String eventId) {
    }

    /** Counts an event with a label. */
    public static void onEvent(Context context, String eventId, String label) {
    }

    /** The signed-in user's account is no longer counted. */
    public static void onProfileSignOff() {
    }

    /** Events are counted for this account from now on. */
    public static void onProfileSignIn(String uid) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }
}
