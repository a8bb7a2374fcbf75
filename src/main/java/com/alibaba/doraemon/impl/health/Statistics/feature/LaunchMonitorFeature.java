package com.alibaba.doraemon.impl.health.Statistics.feature;

import com.alibaba.doraemon.impl.health.Statistics.stats.PowerStatsModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts the app's process launches in the window, by what launched it.
 */
public class LaunchMonitorFeature extends MonitorFeature {

    /** The launch count of one window. */
    public static class LaunchSnapshot {
        public final int count;
        public final long statStartMills;
        public final long duringMills;

        public LaunchSnapshot(int count, long statStartMills, long duringMills) {
            this.count = count;
            this.statStartMills = statStartMills;
            this.duringMills = duringMills;
        }
    }

    private final Map<String, Long> mTypes = new HashMap<>();
    private int mCount;
    private long mStart;

    public synchronized void onLaunch(String type) {
        mCount++;
        add(mTypes, type, 1);
    }

    public synchronized LaunchSnapshot snapshot(long now) {
        return new LaunchSnapshot(mCount, mStart, now - mStart);
    }

    @Override
    public synchronized void dumpTo(PowerStatsModel model, long now) {
        model.launchCounts = mCount;
        model.launchStatStartTime = mStart;
        model.launchStatMills = now - mStart;
        for (String type : sortedKeys(mTypes)) {
            PowerStatsModel.LaunchTypeStat stat = new PowerStatsModel.LaunchTypeStat();
            stat.launchType = type;
            stat.count = mTypes.get(type);
            model.launchTypeStatList.add(stat);
        }
    }

    @Override
    public synchronized void reset(long now) {
        mTypes.clear();
        mCount = 0;
        mStart = now;
    }
}
