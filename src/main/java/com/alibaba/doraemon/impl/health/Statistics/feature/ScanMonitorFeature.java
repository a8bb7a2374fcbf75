/*
 * Shared scan counter for the Wi-Fi and Bluetooth sections. onScan counts one scan and remembers
 * its stack, reset clears both, and each subclass copies them into its own model fields.
 */
package com.alibaba.doraemon.impl.health.Statistics.feature;

/**
 * Counts the app's scans of one radio in the window, with the stack of the last one.
 */
public abstract class ScanMonitorFeature extends MonitorFeature {
    protected int mScanCount;
    protected String mLastStack;

    public synchronized void onScan(String stack) {
        mScanCount++;
        mLastStack = stack;
    }

    public synchronized int getScanCount() {
        return mScanCount;
    }

    @Override
    public synchronized void reset(long now) {
        mScanCount = 0;
        mLastStack = null;
    }
}
