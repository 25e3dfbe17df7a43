/*
 * Reads the active network from ConnectivityManager to classify it, report whether it is
 * available, or warn the user. getNetworkType tests isConnected and feeds isWifi. Both
 * availability methods test isAvailable instead, so the two families can disagree.
 * checkNetworkAvailable also shows a network_error toast when it returns false.
 */
package com.jaldaren.kwei.video.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.obnotix.yp.R;

public class NetworkUtil {

    /**
     * Returns -1 when nothing is connected and 1 for any connected type other than mobile. For a
     * mobile network it returns 2 on GPRS, EDGE and CDMA, else 3.
     */
    public static int getNetworkType(Context context) {
        // Uses the given context directly, unlike the availability methods, which go through its
        // application context.
        NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if ((networkInfo != null) && (networkInfo.isConnected())) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Any other mobile subtype, such as LTE or UMTS, leaves the switch and yields 3.
                switch (networkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        return 2;
                }
                return 3;
            }
            return 1;
        }
        return -1;
    }

    /**
     * 网络是否可用
     *
     * @param context
     * @return
     */
    public static boolean isNetworkAvailable(Context context) {
        // Failures never propagate: an Exception inside leaves available false, and any other
        // Throwable returns false from the outer catch.
        try {
            boolean available = false;
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                connectivityManager.getActiveNetworkInfo();
                if (connectivityManager.getActiveNetworkInfo() != null) {
                    available = connectivityManager.getActiveNetworkInfo().isAvailable();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return available;
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean checkNetworkAvailable(Context context) {
        boolean available = false;
        // Same check as isNetworkAvailable but with no exception handling, so a failure while
        // getting the service reaches the caller.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        connectivityManager.getActiveNetworkInfo();
        if (connectivityManager.getActiveNetworkInfo() != null) {
            available = connectivityManager.getActiveNetworkInfo().isAvailable();
        }
        if (!available) {
            ThrottledToastUtil.showLongToast(context.getApplicationContext(),context.getApplicationContext().getString(R.string.network_error));
        }
        return available;
    }

    public static boolean isWifi(Context context) {
        // True only for code 1, so any connected network whose type is not mobile counts.
        if (getNetworkType(context) == 1) {
            return true;
        }
        return false;
    }
}
