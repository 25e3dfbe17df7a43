package com.jaldaren.kwei.common.util;

public class NumberUtil {

    /** True when both values are 0, as an unset latitude/longitude pair is. */
    public static boolean isBothZero(double a, double b) {
        return a == 0 && b == 0;
    }
}
