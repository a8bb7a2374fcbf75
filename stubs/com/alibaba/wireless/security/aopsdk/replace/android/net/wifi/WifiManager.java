/*
 * Stand-in for the security SDK's pass-through wrapper of android.net.wifi.WifiManager: it calls
 * the real Android API.
 */
package com.alibaba.wireless.security.aopsdk.replace.android.net.wifi;

import android.net.wifi.WifiInfo;

public final class WifiManager {
    private WifiManager() {
    }

    public static WifiInfo getConnectionInfo(android.net.wifi.WifiManager manager) {
        return manager.getConnectionInfo();
    }
}
