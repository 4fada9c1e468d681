/*
 * Static helpers that answer connectivity questions from the system ConnectivityManager's active
 * network. Each is* check calls getNetworkInfo afresh and treats a null result as disconnected;
 * the platform returns null when no network is active. isConnectionFast stands apart: it takes a
 * network type and subtype the caller already has and maps them to fast or slow, with Wi-Fi always
 * fast and mobile judged by generation.
 */
package com.ixrovel.music.ytube.homepage.topplaylist;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

public class Connectivity {

    /**
     * Get the network info
     */
    public static NetworkInfo getNetworkInfo(Context context) {
        // Needs a non-null Context; the cast holds because CONNECTIVITY_SERVICE yields a
        // ConnectivityManager. The returned NetworkInfo may be null.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    /**
     * Check if there is any connectivity
     */
    public static boolean isConnected(Context context) {
        NetworkInfo info = Connectivity.getNetworkInfo(context);
        // The null check comes first so that isConnected is never called when there is no active
        // network, and that case yields false.
        return (info != null && info.isConnected());
    }

    /**
     * Check if there is any connectivity to a Wifi network
     */
    public static boolean isConnectedWifi(Context context) {
        NetworkInfo info = Connectivity.getNetworkInfo(context);
        // Only the active network counts, so a Wi-Fi network that is present but not the active
        // one is not seen here.
        return (info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI);
    }

    /**
     * Check if there is any connectivity to a mobile network
     */
    public static boolean isConnectedMobile(Context context) {
        NetworkInfo info = Connectivity.getNetworkInfo(context);
        return (info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE);
    }

    /**
     * Check if there is any connectivity; the connection speed is not checked
     */
    public static boolean isConnectedFast(Context context) {
        NetworkInfo info = Connectivity.getNetworkInfo(context);
        // Gives the same answer as isConnected; isConnectionFast is not consulted.
        return (info != null && info.isConnected());
    }

    /**
     * Check if the connection is fast
     */
    public static boolean isConnectionFast(int type, int subType) {
        // Wi-Fi counts as fast whatever the subtype, so subType is read only for TYPE_MOBILE.
        if (type == ConnectivityManager.TYPE_WIFI) {
            return true;
        } else if (type == ConnectivityManager.TYPE_MOBILE) {
            // Mobile subtypes are split at roughly 400 kbps: 1xRTT, CDMA, EDGE, GPRS and iDEN
            // return false, and the 3G and later ones return true. Each known case logs its rough
            // speed under the NETWORK_TYPE tag.
            switch (subType) {
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    Log.d("NETWORK_TYPE", "50-100 kbps");
                    return false; // ~ 50-100 kbps
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    Log.d("NETWORK_TYPE", "14-64 kbps");
                    return false; // ~ 14-64 kbps
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    Log.d("NETWORK_TYPE", "50-100 kbps");
                    return false; // ~ 50-100 kbps
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    Log.d("NETWORK_TYPE", "400-1000 kbps");
                    return true; // ~ 400-1000 kbps
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    Log.d("NETWORK_TYPE", "600-1400 kbps");
                    return true; // ~ 600-1400 kbps
                case TelephonyManager.NETWORK_TYPE_GPRS:
                    Log.d("NETWORK_TYPE", "100 kbps");
                    return false; // ~ 100 kbps
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                    Log.d("NETWORK_TYPE", "2-14 Mbps");
                    return true; // ~ 2-14 Mbps
                case TelephonyManager.NETWORK_TYPE_HSPA:
                    Log.d("NETWORK_TYPE", "700-1700 kbps");
                    return true; // ~ 700-1700 kbps
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                    Log.d("NETWORK_TYPE", "1-23 Mbps");
                    return true; // ~ 1-23 Mbps
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    Log.d("NETWORK_TYPE", "400-7000 kbps");
                    return true; // ~ 400-7000 kbps
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    Log.d("NETWORK_TYPE", "1-2 Mbps");
                    return true; // ~ 1-2 Mbps
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    Log.d("NETWORK_TYPE", "5 Mbps");
                    return true; // ~ 5 Mbps
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    Log.d("NETWORK_TYPE", "10-20 Mbps");
                    return true; // ~ 10-20 Mbps
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    Log.d("NETWORK_TYPE", "25 kbps ");
                    return false; // ~25 kbps
                case TelephonyManager.NETWORK_TYPE_LTE:
                    Log.d("NETWORK_TYPE", "10+ Mbps");
                    return true; // ~ 10+ Mbps
                // Unknown
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                // UNKNOWN and any subtype not listed here, including ones newer than LTE, fall
                // through to slow without logging.
                default:
                    return false;
            }
        } else {
            // Any other transport, such as Ethernet or Bluetooth, is reported as slow.
            return false;
        }
    }
}
