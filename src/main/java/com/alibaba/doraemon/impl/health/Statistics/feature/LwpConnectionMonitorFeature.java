package com.alibaba.doraemon.impl.health.Statistics.feature;

import com.alibaba.doraemon.impl.health.Statistics.stats.PowerStatsModel;

/**
 * Watches the long-lived connection: network changes that follow each other without the
 * connection being set up again, and the highest such run in the window.
 */
public class LwpConnectionMonitorFeature extends MonitorFeature {
    private long mContinues;
    private long mMaxContinues;

    public synchronized void onNetworkChanged() {
        mContinues++;
        mMaxContinues = Math.max(mMaxContinues, mContinues);
    }

    public synchronized void onConnected() {
        mContinues = 0;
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
        mContinues = 0;
        mMaxContinues = 0;
    }
}
