package com.alibaba.doraemon.impl.health.Statistics.feature;

import com.alibaba.doraemon.impl.health.Statistics.stats.PowerStatsModel;

/**
 * Counts the app's Bluetooth receiver registrations, scans and discoveries in the window.
 */
public class BlueToothMonitorFeature extends MonitorFeature {
    private int mRegsCount;
    private int mScanCount;
    private int mDiscCount;
    private String mLastStack;

    public synchronized void onRegister(String stack) {
        mRegsCount++;
        mLastStack = stack;
    }

    public synchronized void onScan(String stack) {
        mScanCount++;
        mLastStack = stack;
    }

    public synchronized void onDiscovery(String stack) {
        mDiscCount++;
        mLastStack = stack;
    }

    public synchronized int getScanCount() {
        return mScanCount;
    }

    @Override
    public synchronized void dumpTo(PowerStatsModel model, long now) {
        model.bluetoothRegsCount = mRegsCount;
        model.bluetoothScanCount = mScanCount;
        model.bluetoothDiscCount = mDiscCount;
        model.bluetoothLastStack = mLastStack;
    }

    @Override
    public synchronized void reset(long now) {
        mRegsCount = mScanCount = mDiscCount = 0;
        mLastStack = null;
    }
}
