/*
 * Formats millisecond timestamps into strings with a set of SimpleDateFormat patterns, using the
 * device's default time zone and locale. Each method builds a new formatter on every call, so no
 * formatter is shared between threads.
 */
package com.jaldaren.kwei.beautiful_dalian.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Suppresses, for the whole class, Lint's warning that SimpleDateFormat is built without an
 * explicit locale.
 */
@SuppressLint("SimpleDateFormat")
public class DateFormatUtil {

	/**
	 * These patterns are public and not final, so reassigning one changes the output of every
	 * later call that reads it.
	 */
	public static String CN_DATE_FORMAT = "yyyy年MM月dd日";
	
	public static String DOT_DATE_MINUTE_FORMAT = "yyyy.MM.dd HH:mm";
	/**
	 * Holds the same pattern string as DOT_DATE_MINUTE_FORMAT.
	 */
	public static String DOT_DATE_MINUTE_FORMAT_ALT = "yyyy.MM.dd HH:mm";
	
	public static String DASH_DATE_MINUTE_SUFFIX_FORMAT = "yyyy-MM-dd-HH:mm";
	public static String DASH_DATE_MINUTE_FORMAT = "yyyy-MM-dd HH:mm";
	

	public static String TIME_FORMAT = "HH:mm:ss";
	public static String DASH_DATE_FORMAT = "yyyy-MM-dd";
	
	
	//格式化函数，按指定格式将时间转换为字符串。
	public static String formatWithPattern(String pattern, long time) {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		// The time is boxed to a Long because SimpleDateFormat.format(Object) reads a Number as
		// milliseconds since the epoch.
		Long millSecond = time;
		return format.format(millSecond);
	}
	
	public static String formatChineseDate(long time) {
		Date date = new Date(time);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(CN_DATE_FORMAT);
		return simpleDateFormat.format(date);
	}
	
	/**
	 * 中划线分割的年月日
	 */
	public static String formatDashDate(long time) {
		Date date = new Date(time);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DASH_DATE_FORMAT);
		return simpleDateFormat.format(date);
	}
	
	/**
	 * 中划线分割的年月日和时分
	 */
	public static String formatDashDateMinuteSuffix(long time) {
		Date date = new Date(time);
		// Differs from formatDashDateMinute only in putting a dash, not a space, between the day
		// and the hour.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DASH_DATE_MINUTE_SUFFIX_FORMAT);
		return simpleDateFormat.format(date);
	}
	
	/**
	 * 中划线年月日，空格后接时分
	 */
	public static String formatDashDateMinute(long time) {
		Date date = new Date(time);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DASH_DATE_MINUTE_FORMAT);
		return simpleDateFormat.format(date);
	}
}
