// Plain stand-in for the JPush Android client's cn.jpush.android.api.JPushInterface (vendor SDK with
// native code, not on Maven Central; Central's jiguang-sdk is the server API). No push service:
// the registration id comes from the setting kwei.jpush.registrationId (system property, with a
// default); init() hands it to the app's receiver in the REGISTRATION broadcast, as the SDK does
// once it has registered. It shows no notifications.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

public class JPushInterface {
    private static final String DEFAULT_REGISTRATION_ID = "1a0018970a4c3b2d1e0";

    private static boolean debugMode;
    private static boolean initialized;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /** Registers the device and tells the app its registration id (once per process). */
    public static void init(Context context) {
        if (initialized || context == null) {
            return;
        }
        initialized = true;
        Intent intent = new Intent("cn.jpush.android.intent.REGISTRATION");
        intent.setPackage(context.getPackageName());
        intent.putExtra("cn.jpush.android.REGISTRATION_ID", registrationId());
        context.sendBroadcast(intent);
    }

    /** The device's registration id, or "" before init. */
    public static String getRegistrationID(Context context) {
        return initialized ? registrationId() : "";
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    /** Clears the notifications the push service has shown (this stand-in shows none). */
    public static void clearAllNotifications(Context context) {
    }

    /** Push is never stopped by this stand-in, so there is nothing to resume. */
    public static void resumePush(Context context) {
    }

    private static String registrationId() {
        String id = System.getProperty("kwei.jpush.registrationId");
        return id == null || id.isEmpty() ? DEFAULT_REGISTRATION_ID : id;
    }
}
