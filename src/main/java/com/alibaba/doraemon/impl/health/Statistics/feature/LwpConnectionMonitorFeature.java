/*
 * Counts connectivity-change broadcasts in the current window. The window check reads the count,
 * dumpTo copies it into the stats model, and reset sets it back to zero for the next window.
 */
package com.alibaba.doraemon.impl.health.Statistics.feature;

import com.alibaba.doraemon.impl.health.Statistics.stats.PowerStatsModel;

/**
 * Watches the long-lived connection: the network changes in the window (nothing here sets the
 * connection up again, so they all run on).
 */
public class LwpConnectionMonitorFeature extends MonitorFeature {
    private long mMaxContinues;

    public synchronized void onNetworkChanged() {
        mMaxContinues++;
    }

    public synchronized long getMaxContinuesCount() {
        return mMaxContinues;
    }

    @Override
    public synchronized void dumpTo(PowerStatsModel model, long now) {
        model.maxContinuesNetCounts = mMaxContinues;
    }

    @Override
    public synchronized void reset(long now) {
        mMaxContinues = 0;
    }
}
