/*
 * Null-tolerant emptiness checks; isBlank also treats whitespace-only strings as empty, because
 * trim drops every char up to U+0020 from both ends.
 */
package com.jaldaren.kwei.common.util;

public class StringUtils {
    
    public static boolean isBlank(String string) {
        return string == null || string.trim().length() == 0;
    }
    
    public static boolean isEmpty(String string) {
        return string == null || string.length() == 0;
    }


}
