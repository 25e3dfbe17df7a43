/*
 * Formats epoch-millisecond timestamps with the pattern fields, and turns a second count into a
 * clock-style duration. Each call builds a new SimpleDateFormat, which uses the default time zone
 * and locale. The pattern fields are public and non-final, so reassigning one changes later
 * output.
 */
package com.jaldaren.kwei.video.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class DateUtil {

    public static String chineseDateFormat = "yyyy年MM月dd日";
    public static String dotDateTimeFormat = "yyyy.MM.dd HH:mm";
    public static String dotDateTimeFormat2 = "yyyy.MM.dd HH:mm";
    public static String dashDateTimeFormat = "yyyy-MM-dd-HH:mm";
    public static String timeFormat = "HH:mm:ss";
    public static String dateFormat = "yyyy-MM-dd";


    public static String padTwoDigits(int n) {
        // Only 0 to 9 are padded: 7 gives "07", while -3 stays "-3".
        return (n >= 0 && n < 10) ? ("0" + Integer.toString(n)) : (n + "");
    }

    public static String formatChinese(long timestamp) {
        Date date  = new Date(timestamp);
        return new SimpleDateFormat(chineseDateFormat).format(date);
    }

    public static String formatDate(long timestamp) {
        Date date  = new Date(timestamp);
        return new SimpleDateFormat(dateFormat).format(date);
    }

    public static String formatDateTime(long timestamp) {
        Date date  = new Date(timestamp);
        return new SimpleDateFormat(dashDateTimeFormat).format(date);
    }


    public static String formatDuration(int secondIndex) {
        // Below one hour the result is mm:ss, so 125 gives "02:05". 100 hours or more is capped at
        // "99:59:59". Otherwise 3725 gives hours 1, minutes 62 % 60 = 2, seconds 3725 - 3600 - 120
        // = 5, so "01:02:05".
        if (secondIndex > 0) {
            if (secondIndex / 60 < 60) {
                return padTwoDigits(secondIndex / 60) + ":" + padTwoDigits(secondIndex % 60);
            } else if (secondIndex / 60 / 60 > 99) {
                return "99:59:59";
            } else {
                int hours = secondIndex / 60 / 60;
                int minutes = secondIndex / 60 % 60;
                return padTwoDigits(hours) + ":" + padTwoDigits(minutes) + ":" + padTwoDigits(secondIndex - 3600 * hours - 60 * minutes);
            }
        } else {
            return "00:00";
        }
    }

}
