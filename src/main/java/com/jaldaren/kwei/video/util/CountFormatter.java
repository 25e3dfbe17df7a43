/*
 * Turns a count into display text. Values below 9999 stay plain; otherwise count/10000 is shown to
 * one decimal plus money_unit, so 12345 gives "1.2".
 */
package com.jaldaren.kwei.video.util;

import android.content.Context;

import com.obnotix.yp.R;

import java.util.Formatter;

public final class CountFormatter {
    public static String format(long count, Context context) {
        if (count < 9999) return String.valueOf(count);
        return new Formatter().format("%.1f", (double) count / 10000).toString()
                + context.getString(R.string.money_unit);
    }
}
