/*
 * Adds the Bluetooth scan count and the stack of the last scan, both kept by the shared scan
 * counter, to the model.
 */
package com.alibaba.doraemon.impl.health.Statistics.feature;

import com.alibaba.doraemon.impl.health.Statistics.stats.PowerStatsModel;

/**
 * Counts the app's Bluetooth receiver scans in the window.
 */
public class BlueToothMonitorFeature extends ScanMonitorFeature {

    @Override
    public synchronized void dumpTo(PowerStatsModel model, long now) {
        model.bluetoothScanCount = mScanCount;
        model.bluetoothLastStack = mLastStack;
    }
}
