/*
 * Reads the display size and converts dp to pixels, both from the context's resource display
 * metrics.
 */
package com.jaldaren.kwei.video.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class ScreenUtil {

    /**
     * 屏幕宽度像素
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The width follows the current configuration, so it swaps with the height when the screen
        // rotates.
        return dm.widthPixels;
    }

    /**
     * 屏幕高度像素
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * dp转px，结果截断取整
     */
    public static int dpToPx(Context context, int dp) {
        // Example: 10 dp at density 2.75 gives 27.5, which is cast down to 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
