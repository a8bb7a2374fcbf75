package com.alibaba.doraemon.impl.health.Statistics.feature;

import com.alibaba.doraemon.impl.health.Statistics.stats.PowerStatsModel;

/**
 * Counts the app's Wi-Fi scans in the window.
 */
public class WifiMonitorFeature extends MonitorFeature {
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
        model.wifiScanCount = mScanCount;
        model.wifiLastStack = mLastStack;
    }

    @Override
    public synchronized void reset(long now) {
        mScanCount = 0;
        mLastStack = null;
    }
}
