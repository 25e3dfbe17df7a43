/*
 * Reads the active network from ConnectivityManager through the application context, to tell
 * whether it is connected and which coarse class it falls into. getNetworkType checks the
 * connection first, then Wi-Fi, then maps a mobile network's radio subtype to a generation. Any
 * other transport, or an unlisted subtype, gives NetUnknown.
 */
package com.jaldaren.kwei.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Connectivity checks on the active network.
 */
public class NetworkUtils {

    /**
     * NetNone means there is no connected active network; NetUnknown covers connected networks
     * this code does not class.
     */
    public enum NetworkType {
        NetNone, NetWifi, Net2G, Net3G, Net4G, NetUnknown
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service yields null, which both callers treat as no network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /** True when there is an active network that is connected. */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /** The kind of the active network; mobile networks are told apart by their radio type. */
    public static NetworkType getNetworkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // An active network that is not yet connected counts as none here.
        if (info == null || !info.isConnected()) {
            return NetworkType.NetNone;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkType.NetWifi;
        }
        // Any transport other than Wi-Fi and mobile ends here.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NetworkType.NetUnknown;
        }
        // Subtypes are TelephonyManager constants. For example, HSPAP counts as 3G and LTE counts
        // as 4G.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return NetworkType.Net2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return NetworkType.Net3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            // IWLAN is grouped with LTE as 4G.
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return NetworkType.Net4G;
            // Subtypes missing from the lists, such as NR, fall through to NetUnknown.
            default:
                return NetworkType.NetUnknown;
        }
    }
}
