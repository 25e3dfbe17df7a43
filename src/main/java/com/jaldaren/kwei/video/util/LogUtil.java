/*
 * Every method body is empty, so messages are dropped, but callers still build their argument
 * strings before each call.
 */
package com.jaldaren.kwei.video.util;

/**
 * Description: Log的实用工具类（当前不输出任何日志）
 */
public class LogUtil {

    public static void debug(String tag, Object object) {
    }

    public static void d(String tag, Object object) {
    }

    public static void i(String tag, Object object) {
    }

    public static void log(String tag, Object object) {
    }
}
