/*
 * Formats and parses timestamps with four shared Locale.CHINA patterns, from full seconds down to
 * date only. The millisecond and Date helpers format with the pattern they are given, defaulting
 * to fullFormat, and the now-based helpers read the system clock.
 */
package com.jaldaren.kwei.common.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static final SimpleDateFormat fullFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    public static final SimpleDateFormat minuteFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm", Locale.CHINA);
    public static final SimpleDateFormat monthDayFormat = new SimpleDateFormat(
            "MM-dd HH:mm", Locale.CHINA);
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd", Locale.CHINA);

    /**
     * Parses the full seconds pattern and returns 0 when the string, or a null, does not parse, so
     * 0 stands for both failure and the epoch.
     */
    public static long parseToMillis(String formatedDate) {
        Date date = null;
        try {
            date = fullFormat.parse(formatedDate);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (date == null) {
            return 0;
        }
        return date.getTime();
    }

    public static String formatMillis(long millis, SimpleDateFormat format) {
        return format.format(new Date(millis));
    }

    public static String formatDate(Date date, SimpleDateFormat format) {
        return format.format(date);
    }

    public static String formatMillis(long millis) {
        return formatMillis(millis, fullFormat);
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    public static String nowString() {
        return formatMillis(now());
    }

    public static String formatNow(SimpleDateFormat format) {
        return formatMillis(now(), format);
    }

    public static long todayStartMillis() {
        // Zeroing the time fields of the current moment in the default time zone gives local
        // midnight at the start of today.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }


}
