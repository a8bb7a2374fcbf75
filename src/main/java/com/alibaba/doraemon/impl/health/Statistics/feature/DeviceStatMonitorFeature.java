/*
 * Tracks screen-off and charging spans from screen and charger events and reports them as ratios
 * of the window. Both states survive reset; only the added-up times restart. A span open at the
 * window start is counted from that start. The screen is taken as on and the charger as off until
 * the first event says otherwise.
 */
package com.alibaba.doraemon.impl.health.Statistics.feature;

import com.alibaba.doraemon.impl.health.Statistics.stats.PowerStatsModel;

/**
 * Tracks the device's screen-off and charging time in the window.
 */
public class DeviceStatMonitorFeature extends MonitorFeature {
    private boolean mScreenOn = true;
    private boolean mCharging;
    private long mScreenSince;
    private long mChargeSince;
    private long mStart;
    private long mScreenOffTime;
    private long mChargingTime;

    public synchronized void onScreen(boolean on, long now) {
        // A repeated event with the same state is ignored, so a second screen-off does not restart
        // the span. Example: off since 200, then on at 900, with the window started at 0, adds 700
        // ms.
        if (on != mScreenOn) {
            if (!mScreenOn) {
                mScreenOffTime += now - Math.max(mScreenSince, mStart);
            }
            mScreenOn = on;
            mScreenSince = now;
        }
    }

    public synchronized void onCharging(boolean charging, long now) {
        if (charging != mCharging) {
            if (mCharging) {
                mChargingTime += now - Math.max(mChargeSince, mStart);
            }
            mCharging = charging;
            mChargeSince = now;
        }
    }

    /** Screen-off time in the window, ms. */
    public synchronized long getScreenOffTime(long now) {
        return mScreenOffTime + (mScreenOn ? 0 : now - Math.max(mScreenSince, mStart));
    }

    @Override
    public synchronized void dumpTo(PowerStatsModel model, long now) {
        double during = Math.max(1, now - mStart);
        long charging = mChargingTime + (mCharging ? now - Math.max(mChargeSince, mStart) : 0);
        model.devScreenOffRatio = getScreenOffTime(now) / during;
        model.devChargingRatio = charging / during;
        model.devUnChargingRatio = 1 - model.devChargingRatio;
    }

    @Override
    public synchronized void reset(long now) {
        mStart = now;
        mScreenOffTime = 0;
        mChargingTime = 0;
    }
}
