package com.jaldaren.kwei.common.util;

import android.content.Context;

public class StatusBarUtil {

    /** Height of the system status bar in pixels; 0 when it has none. */
    public static int getStatusBarHeight(Context context) {
        return ScreenUtil.getStatusBarHeight(context);
    }
}
