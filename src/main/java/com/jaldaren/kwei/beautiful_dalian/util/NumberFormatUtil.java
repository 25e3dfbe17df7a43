/*
 * Formats a count for display, switching to units of ten thousand with one decimal place from 9999
 * upward; for example, 12345 becomes "1.2" followed by the money_unit string.
 */
package com.jaldaren.kwei.beautiful_dalian.util;

import android.content.Context;

import com.obnotix.yp.R;

import java.util.Formatter;

public final class NumberFormatUtil {

    public static String formatCount(long count, Context context) {
        if (count < 9999)
            return "" + count;

        else {
            return new Formatter().format("%.1f", ((double) count / 10000)).toString() + context.getString(R.string.money_unit);
        }
    }
}
