package com.alibaba.doraemon.impl.health.Statistics.feature;

import com.alibaba.doraemon.impl.health.Statistics.stats.PowerStatsModel;

/**
 * Counts the app's Bluetooth receiver scans in the window.
 */
public class BlueToothMonitorFeature extends MonitorFeature {
    private int mScanCount;
    private String mLastStack;

    public synchronized void onScan(String stack) {
        mScanCount++;
        mLastStack = stack;
    }

    public synchronized int getScanCount() {
        return mScanCount;
    }

    @Override
    public synchronized void dumpTo(PowerStatsModel model, long now) {
        model.bluetoothScanCount = mScanCount;
        model.bluetoothLastStack = mLastStack;
    }

    @Override
    public synchronized void reset(long now) {
        mScanCount = 0;
        mLastStack = null;
    }
}
