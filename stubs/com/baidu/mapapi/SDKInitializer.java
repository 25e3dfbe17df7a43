// Plain stand-in for the Baidu map SDK's com.baidu.mapapi.SDKInitializer (vendor SDK with native
// code, not on Maven Central): remembers the application context, which the map classes use to
// load bitmaps from resources.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context appContext;

    private SDKInitializer() {
    }

    public static void initialize(Context context) {
        appContext = context == null ? null : context.getApplicationContext();
    }

    /** The context given to initialize, or null before it. */
    public static Context getContext() {
        return appContext;
    }
}
