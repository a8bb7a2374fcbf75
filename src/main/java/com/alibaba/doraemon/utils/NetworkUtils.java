/*
 * Answers connectivity questions from the active network's NetworkInfo, treating a missing
 * context, service or network as offline.
 */
package com.alibaba.doraemon.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity checks through ConnectivityManager.
 */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    /**
     * Returns null for a null context or when there is no connectivity service or active network,
     * so both checks only need to test for null.
     */
    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetWorkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Being connected is not enough: the active network must also be of type Wi-Fi, so a
        // connected mobile network gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
