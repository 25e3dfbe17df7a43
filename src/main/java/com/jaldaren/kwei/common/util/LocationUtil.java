package com.jaldaren.kwei.common.util;

import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.jaldaren.kwei.database.AppPreferences;

/**
 * The user's last known position, as the location screens store it (AppPreferences curr_lat /
 * curr_lon), and distances from it.
 */
public class LocationUtil {

    /** The last stored position, or (0, 0) when none has been stored or it does not parse. */
    public static LatLng getLocation() {
        AppPreferences prefs = AppPreferences.getInstance();
        return new LatLng(parse(prefs.getCurrLat()), parse(prefs.getCurrLon()));
    }

    /** Distance in metres from the last stored position to the point. */
    public static double getDistanceTo(LatLng point) {
        return DistanceUtil.getDistance(getLocation(), point);
    }

    private static double parse(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
