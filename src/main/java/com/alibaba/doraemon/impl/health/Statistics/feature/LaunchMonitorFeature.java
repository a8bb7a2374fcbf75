/*
 * Keeps a count per launch type and the window start in a private preferences file, so launches
 * from several process starts add up. onLaunch bumps one counter. snapshot and dumpTo read all
 * counters back and sum them. reset wipes the file and writes a new start, and until then the
 * window goes on across process starts.
 */
package com.alibaba.doraemon.impl.health.Statistics.feature;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.doraemon.impl.health.Statistics.stats.PowerStatsModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts the app's process launches in the launch window, by what launched it. The window and its
 * counts are kept in preferences, so launches add up across process starts until a window ends.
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

    private static final String KEY_START = "start";
    private static final String TYPE = "type_";

    private final SharedPreferences mPrefs;

    /** The launch window of the earlier process starts goes on; a new one starts at now if none is kept. */
    public LaunchMonitorFeature(Context context, long now) {
        mPrefs = context.getSharedPreferences("power_launch", Context.MODE_PRIVATE);
        // A missing start reads as Long.MAX_VALUE, which is above any now, so a new window starts.
        // A kept start later than now also starts a new window, so the computed duration is never
        // negative.
        if (mPrefs.getLong(KEY_START, Long.MAX_VALUE) > now) {
            reset(now);
        }
    }

    public synchronized void onLaunch(String type) {
        // Reads and then writes one counter; because the method is synchronized, two launches in
        // this process cannot lose a count. apply writes to disk in the background.
        mPrefs.edit().putLong(TYPE + type, mPrefs.getLong(TYPE + type, 0) + 1).apply();
    }

    /** The launches of the window by type. */
    private Map<String, Long> types() {
        Map<String, Long> types = new HashMap<>();
        for (Map.Entry<String, ?> e : mPrefs.getAll().entrySet()) {
            if (e.getKey().startsWith(TYPE)) {
                // Only keys with the type prefix are launch counters, which onLaunch stores as
                // long; cutting off the prefix gives the launch type.
                types.put(e.getKey().substring(TYPE.length()), (Long) e.getValue());
            }
        }
        return types;
    }

    private static int count(Map<String, Long> types) {
        int count = 0;
        for (long n : types.values()) {
            count += n;
        }
        return count;
    }

    public synchronized LaunchSnapshot snapshot(long now) {
        // If no start is kept, now is used, which gives a zero duration.
        long start = mPrefs.getLong(KEY_START, now);
        return new LaunchSnapshot(count(types()), start, now - start);
    }

    @Override
    public synchronized void dumpTo(PowerStatsModel model, long now) {
        Map<String, Long> types = types();
        model.launchCounts = count(types);
        model.launchStatStartTime = mPrefs.getLong(KEY_START, now);
        model.launchStatMills = now - model.launchStatStartTime;
        for (String type : sortedKeys(types)) {
            PowerStatsModel.LaunchTypeStat stat = new PowerStatsModel.LaunchTypeStat();
            stat.launchType = type;
            stat.count = types.get(type);
            model.launchTypeStatList.add(stat);
        }
    }

    @Override
    public synchronized void reset(long now) {
        // clear drops every type counter together with the old start before the new start is
        // written.
        mPrefs.edit().clear().putLong(KEY_START, now).apply();
    }
}
