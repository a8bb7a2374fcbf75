/*
 * Adds the Wi-Fi scan count and the stack of the last scan, both kept by the shared scan counter,
 * to the model.
 */
package com.alibaba.doraemon.impl.health.Statistics.feature;

import com.alibaba.doraemon.impl.health.Statistics.stats.PowerStatsModel;

/**
 * Counts the app's Wi-Fi scans in the window.
 */
public class WifiMonitorFeature extends ScanMonitorFeature {

    @Override
    public synchronized void dumpTo(PowerStatsModel model, long now) {
        model.wifiScanCount = mScanCount;
        model.wifiLastStack = mLastStack;
    }
}
