/*
 * Converts numeric strings to doubles and to one-decimal text.
 */
package com.jaldaren.kwei.common.util;

import android.text.TextUtils;

import java.text.DecimalFormat;

public class DecimalUtil {
    //格式化数字保留1位小数
    public static String formatDecimal(String doubleStr) {
        if (!TextUtils.isEmpty(doubleStr)) {//若不为空
            try {
                double d = parseDoubleOrZero(doubleStr);
                // Rounds to one digit, e.g. "3.14159" gives "3.1"; unparsable text throws
                // NumberFormatException, an IllegalArgumentException, and ends as an empty string.
                return new DecimalFormat("0.0").format(d);
            } catch (IllegalArgumentException | ArithmeticException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    //将String数据转换为double类型
    public static double parseDoubleOrZero(String doubleStr){
        double d=0.0;
        if(!TextUtils.isEmpty(doubleStr)){
            // Only empty or null input maps to 0.0; other non-numeric text throws.
            d=Double.parseDouble(doubleStr);
        }
        return d;
    }
}
