/*
 * Adds up foreground time between foreground and background events and turns it into the window's
 * foreground and background ratios. Reset starts a new window but keeps the current state, so a
 * span still open at a window start is clipped to that start.
 */
package com.alibaba.doraemon.impl.health.Statistics.feature;

import com.alibaba.doraemon.impl.health.Statistics.stats.PowerStatsModel;

/**
 * Tracks the time the app spends in the foreground and the background in the window.
 */
public class AppStatMonitorFeature extends MonitorFeature {
    private boolean mForeground;
    private long mSince;
    private long mStart;
    private long mFgTime;

    public synchronized void onForeground(boolean foreground, long now) {
        if (foreground == mForeground) {
            return;
        }
        if (mForeground) {
            // Example: foreground since 100 with the window started at 500 and now at 800 adds 800
            // - max(100, 500) = 300 ms.
            mFgTime += now - Math.max(mSince, mStart);
        }
        mForeground = foreground;
        mSince = now;
    }

    @Override
    public synchronized void dumpTo(PowerStatsModel model, long now) {
        // At least 1 ms, so a dump at the very window start never divides by zero.
        long during = Math.max(1, now - mStart);
        long fg = mFgTime + (mForeground ? now - Math.max(mSince, mStart) : 0);
        model.isBg = !mForeground;
        model.appFgRatio = fg / (double) during;
        model.appBgRatio = 1 - model.appFgRatio;
    }

    @Override
    public synchronized void reset(long now) {
        mStart = now;
        mFgTime = 0;
    }
}
