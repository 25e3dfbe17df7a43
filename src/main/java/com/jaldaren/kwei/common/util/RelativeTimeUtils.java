/*
 * Turns a timestamp string or Date into a Chinese relative label, parsing with the given pattern
 * and then comparing with the current clock.
 */
package com.jaldaren.kwei.common.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 将时间转换为相对时间：
 * xx秒前(1分钟以内)、xx分钟前(45分钟以内)、xx小时前(24小时以内)，
 * 更早的时间按具体日期显示(不同年份时带年份)
 */
public  class RelativeTimeUtils {

    public static String parseRelativeTime(String pattern,String data){
        if(TextUtils.isEmpty(data)){
            return null;
        }
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat(pattern, Locale.getDefault());
        Date date=new Date();
        try {
            // If parsing fails, date keeps its initial value of now, so the label reads as 1
            // second ago.
            date=simpleDateFormat.parse(data);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formatRelativeTime(date);
    }

    public static String parseRelativeTimeDefault(String data){
        // Single m and s still parse two-digit minutes and seconds, so padded and unpadded values
        // are both accepted.
        return parseRelativeTime("yyyy-MM-dd HH:m:s",data);
    }

    public static String formatRelativeTime(Date date){

        // A future date gives a negative delta, which passes the first test and shows as 1 second
        // ago.
        long delta = System.currentTimeMillis() - date.getTime();
        if (delta < 60000L) {
            long seconds = toSeconds(delta);
            return (seconds <= 0 ? 1 : seconds) + "秒前";
        }
        if (delta < 2700000L) {
            // Example: 150000 ms is 150 s, i.e. 2 whole minutes, giving "2分钟前".
            long minutes = toMinutes(delta);
            return (minutes <= 0 ? 1 : minutes) + "分钟前";
        }
        if (delta < 86400000L) {
            long hours = toHours(delta);
            return (hours <= 0 ? 1 : hours) + "小时前";
        }
        if (delta < 2592000000L) {
            toDays(delta);
        }
        if (delta < 29030400000L) {
            toMonths(delta);
        } else {
            toYears(delta);
        }

        Calendar c=Calendar.getInstance();
        int yearNow=c.get(Calendar.YEAR);
        Calendar dateC=Calendar.getInstance();
        dateC.setTime(date);
        int yearThen=dateC.get(Calendar.YEAR);
        String rs="";
        // Years are compared in the default time zone, so a date from late December shows its year
        // once the new year begins, even when it is only two days old.
        if (yearNow != yearThen) {
            rs = DateUtils.formatDate(date, DateUtils.minuteFormat);

        }else{
            rs = DateUtils.formatDate(date, DateUtils.monthDayFormat);
        }
        return rs;
    }


    private static long toSeconds(long date) {
        return date / 1000L;
    }

    private static long toMinutes(long date) {
        return toSeconds(date) / 60L;
    }

    private static long toHours(long date) {
        return toMinutes(date) / 60L;
    }

    private static long toDays(long date) {
        return toHours(date) / 24L;
    }

    private static long toMonths(long date) {
        return toDays(date) / 30L;
    }

    private static long toYears(long date) {
        return toMonths(date) / 365L;
    }

}
