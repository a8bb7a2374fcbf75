/*
 * Holds one window's received and sent bytes under either Wi-Fi or mobile, chosen by the flag
 * given at construction; the other pair stays zero. dumpTo copies all four into the model.
 */
package com.alibaba.doraemon.impl.health.Statistics.feature.utils;

import com.alibaba.doraemon.impl.health.Statistics.stats.PowerStatsModel;

/**
 * The app's traffic in one window, split by the network it went over.
 */
public class AppStats {
    public long wifiRxBytes;
    public long wifiTxBytes;
    public long mobileRxBytes;
    public long mobileTxBytes;

    public AppStats(boolean wifi, long rxBytes, long txBytes) {
        if (wifi) {
            wifiRxBytes = rxBytes;
            wifiTxBytes = txBytes;
        } else {
            mobileRxBytes = rxBytes;
            mobileTxBytes = txBytes;
        }
    }

    public void dumpTo(PowerStatsModel model) {
        model.wifiRxBytes = wifiRxBytes;
        model.wifiTxBytes = wifiTxBytes;
        model.mobileRxBytes = mobileRxBytes;
        model.mobileTxBytes = mobileTxBytes;
    }
}
