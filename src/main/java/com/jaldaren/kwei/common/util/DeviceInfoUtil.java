/*
 * Static helpers for location settings screens and provider checks, a device identifier, the app's
 * own package version, and point-to-point distance with display formatting. The settings helpers
 * launch system screens through startActivityForResult with the fixed request codes 107 and 109,
 * which the calling activity must match in onActivityResult. The methods share no state; each
 * works only on its arguments or on services obtained from the given or application context.
 */
package com.jaldaren.kwei.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.jaldaren.kwei.MainApp;
import com.jaldaren.kwei.common.diagnostics.AppLogger;

import java.text.DecimalFormat;
import java.util.Locale;
import java.util.UUID;

public class DeviceInfoUtil {

    // 打开系统中位置信息设置界面
    public static void openLocationSettings(Context context) {

        // For any other context type the call does nothing.
        if (context instanceof Activity) {
            openLocationSourceSettings((Activity) context);
        }

    }

    /**
     * 弹出WIFI扫描始终可用的设置请求<br>
     * 注意activity是否实现onActivityResult()方法(requestCode为109)<br>
     */
    public static void requestWifiScanSettings(Activity activity) {
        Intent i = new Intent("android.net.wifi.action.REQUEST_SCAN_ALWAYS_AVAILABLE");
        activity.startActivityForResult(i, 109);
    }

    // 打开系统中定位信息设置界面
    public static void openLocationSourceSettings(Activity activity) {
        Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        activity.startActivityForResult(i, 107);
    }

    // 判断是否开启GPS
    public static final boolean isGpsEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
    }

    //判断网络或GPS是否开启
    public static boolean isLocationEnabled(Context context) {
        boolean enabled = false;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Returns false when no location service is available; either provider alone is enough for
        // true.
        if (locationManager != null) {
            boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (gpsEnabled || networkEnabled) {
                enabled = true;
            }
        }
        return enabled;
    }

    /**
     * 获取设备唯一标识字符
     */
    public static String getDeviceUuid() {
        Context context = MainApp.getAppContext();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Null parts concatenate as the text "null" and getBytes uses the platform charset; the
        // name-based UUID is deterministic, so equal inputs always yield the same 32 hex
        // characters once hyphens are removed.
        String deviceUuid = UUID.nameUUIDFromBytes(
                (tm.getDeviceId() + tm.getSimSerialNumber()
                        + Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID) + Build.SERIAL)
                        .getBytes()).toString().replaceAll("-", "");


        AppLogger.logDebug("deviceUuid: "+deviceUuid);
        return deviceUuid;
    }

    /** 获取versionName */
    public static String getVersionName(Context context) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Callers get null instead of a name when the lookup of the own package fails;
            // getVersionCode returns 0 in the same case.
            return null;
        }
        return packageInfo.versionName;
    }

    /** 获取当前版本号 */
    public static int getVersionCode(Context context) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
        return packageInfo.versionCode;
    }

    /**
     * ##求解两个经纬度点之间距离(单位:米) Math.acos 是反余弦函数，返回结果是一个0-PI之间的弧度。
     * 地球赤道半径取6378.137 千米
     *
     * @param log1 (经度1)
     * @param lat1 (纬度1)
     * @param log2 (经度2)
     * @param lat2 (纬度2)
     */
    public static Double calculateDistanceMeters(
            double log1, double lat1, double log2, double lat2) {
        Double s = 0.0;
        // Degrees to radians, e.g. 180 becomes PI.
        log1 *= Math.PI / 180;
        log2 *= Math.PI / 180;
        lat1 *= Math.PI / 180;
        lat2 *= Math.PI / 180;
        double d = 0.0;
        // acos gives a central angle in radians, and multiplying by the radius in kilometres
        // yields kilometres; the first and third arguments go into the sine and cosine products,
        // and the difference of the second and fourth into the last cosine.
        d = Math.acos(Math.sin(log1) * Math.sin(log2) + Math.cos(log1)
                * Math.cos(log2) * Math.cos(lat2 - lat1))
                * 6378.137;
        // 距离小于1千米时直接返回米数，否则保留两位小数
        if (d < 1) {
            // Example: d = 0.5 returns 500.0 unrounded.
            s = d * 1000;
        } else {
            // Example: d = 1.234567 gives 1234.567, formatted as "1234.57" and parsed back;
            // Locale.US keeps the dot separator that Double.valueOf needs.
            s = Double.valueOf(String.format(Locale.US, "%.2f", d * 1000));
        }
        return s;
    }

    /**
     * 格式化距离
     */
    public static String formatDistance(double s) {
        String format = "0.0";
        // Zero returns early; other values round half-even to one digit with the default locale's
        // separator, e.g. 1234.56 gives "1234.6".
        if (s == 0) {
            return "0.0";
        }
        DecimalFormat df = new DecimalFormat(format);
        return df.format(s).toString();
    }

}
