// Working replacement for the Aliyun player view's com.aliyun.vodplayerview.utils.ScreenUtils
// (vendor demo module, not on Maven Central): getWight (sic) gives the screen width in pixels.
package com.aliyun.vodplayerview.utils;

import android.content.Context;

public class ScreenUtils {
    private ScreenUtils() {
    }

    public static int getWight(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
