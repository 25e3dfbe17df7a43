package com.jaldaren.kwei.common.util;

import java.util.Locale;

/**
 * Formats a distance in metres for display: whole metres below 1 km, kilometres with one decimal
 * from 1 km up.
 */
public class DistanceFormatter {

    public static String formatDistance(double meters) {
        if (meters < 0) {
            meters = 0;
        }
        if (meters < 1000) {
            return String.format(Locale.CHINA, "%dm", Math.round(meters));
        }
        return String.format(Locale.CHINA, "%.1fkm", meters / 1000);
    }
}
