/*
 * Gathers the monitor features of one process and turns the current stat window into a
 * PowerStatsModel. Features are keyed by their exact runtime class, so adding a second feature of
 * the same class replaces the first, and getFeature matches only that exact class. dumpSections
 * fills the process name and window length, then lets the app and device features write before any
 * named sections. reset opens a new window for the reporter and every feature at one instant.
 */
package com.alibaba.doraemon.impl.health.Statistics.power;

import android.os.SystemClock;

import com.alibaba.doraemon.impl.health.Statistics.feature.AppStatMonitorFeature;
import com.alibaba.doraemon.impl.health.Statistics.feature.DeviceStatMonitorFeature;
import com.alibaba.doraemon.impl.health.Statistics.feature.MonitorFeature;
import com.alibaba.doraemon.impl.health.Statistics.stats.PowerStatsModel;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds the monitor features of the power monitor and dumps the current window's figures into a
 * stats model: the app and device sections always, plus the sections named.
 */
public class PowerReporter {
    private final Map<Class<?>, MonitorFeature> mFeatures = new LinkedHashMap<>();
    private final String mProcName;
    /**
     * Start of the current window on the elapsedRealtime clock; set at construction and again by
     * reset.
     */
    private long mStatStart = SystemClock.elapsedRealtime();

    public PowerReporter(String procName) {
        mProcName = procName;
    }

    public void addFeature(MonitorFeature feature) {
        mFeatures.put(feature.getClass(), feature);
    }

    @SuppressWarnings("unchecked")
    public <T extends MonitorFeature> T getFeature(Class<T> type) {
        return (T) mFeatures.get(type);
    }

    public long getStatStart() {
        return mStatStart;
    }

    public PowerStatsModel dumpSections(Class<?>... sections) {
        long now = SystemClock.elapsedRealtime();
        PowerStatsModel model = new PowerStatsModel();
        model.procName = mProcName;
        // For example, a start of 1,000 and a now of 601,000 give a window of 600,000 ms.
        model.duringMills = now - mStatStart;
        dump(AppStatMonitorFeature.class, model, now);
        dump(DeviceStatMonitorFeature.class, model, now);
        // Every feature gets the same now, so all sections end at one instant. A class with no
        // feature added is skipped, and naming the app or device class here runs its dumpTo a
        // second time.
        for (Class<?> section : sections) {
            dump(section, model, now);
        }
        return model;
    }

    private void dump(Class<?> section, PowerStatsModel model, long now) {
        MonitorFeature feature = mFeatures.get(section);
        if (feature != null) {
            feature.dumpTo(model, now);
        }
    }

    /** Starts a new window for every feature. */
    public void reset(long now) {
        mStatStart = now;
        for (MonitorFeature feature : mFeatures.values()) {
            feature.reset(now);
        }
    }
}
