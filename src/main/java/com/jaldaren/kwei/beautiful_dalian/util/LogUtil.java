/*
 * Both methods have empty bodies, so every call to them is discarded.
 */
package com.jaldaren.kwei.beautiful_dalian.util;

/**
 * Log工具类，当前不输出任何日志
 *
 */
public class LogUtil {


    public static void logDebug(String tag, Object msg) {
    }


    public static void logError(String tag, Object msg) {
    }
}
