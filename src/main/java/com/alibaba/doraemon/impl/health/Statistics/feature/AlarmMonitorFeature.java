/*
 * Counts the alarm sets of the current window in three ways: in total, per caller stack, and while
 * the screen is off. setScreenOn pushes the screen flag in. Unlike the counts, the flag survives
 * reset, so the screen state carries into the next window.
 */
package com.alibaba.doraemon.impl.health.Statistics.feature;

import com.alibaba.doraemon.impl.health.Statistics.stats.PowerStatsModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts the alarms the app sets, by the stack that set them, and those set while the screen is
 * off.
 */
public class AlarmMonitorFeature extends MonitorFeature {
    private final Map<String, Long> mCounts = new HashMap<>();
    private int mCount;
    private int mScreenOffCount;
    /**
     * Starts as on, so alarms set before the first screen-off event are not counted as screen-off.
     */
    private boolean mScreenOn = true;

    public synchronized void onAlarmSet(String stack) {
        mCount++;
        if (!mScreenOn) {
            mScreenOffCount++;
        }
        // String.valueOf turns a null stack into the key "null", so such sets are still counted,
        // all under that one key.
        add(mCounts, String.valueOf(stack), 1);
    }

    public synchronized void setScreenOn(boolean screenOn) {
        mScreenOn = screenOn;
    }

    public synchronized int getCount() {
        return mCount;
    }

    public synchronized int getScreenOffCount() {
        return mScreenOffCount;
    }

    @Override
    public synchronized void dumpTo(PowerStatsModel model, long now) {
        model.totalAlarmCount = mCount;
        model.totalAlarmTraceCount = mCounts.size();
        for (String stack : sortedKeys(mCounts)) {
            PowerStatsModel.AlarmStat stat = new PowerStatsModel.AlarmStat();
            stat.alarmStack = stack;
            stat.alarmCount = mCounts.get(stack);
            model.alarmStatList.add(stat);
        }
    }

    @Override
    public synchronized void reset(long now) {
        mCounts.clear();
        mCount = 0;
        mScreenOffCount = 0;
    }
}
