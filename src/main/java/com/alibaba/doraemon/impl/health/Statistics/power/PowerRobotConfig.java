/*
 * Builds two levels of thresholds from the current PowerMonitorConfig limits: warn at the limit
 * itself and error at twice it. A remote JSON can then override single values per level through
 * PowerMonitorConfig.apply. Each update replaces the whole set with a new instance held in a
 * volatile field, so readers get either the old set or the new one. Thresholds copy the limits
 * when they are built, so PowerMonitorConfig.update must run before this update for new limits to
 * show.
 */
package com.alibaba.doraemon.impl.health.Statistics.power;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * Warn and error thresholds of the robot warnings. The remote JSON of
 * HealthSwitchProvider.getPowerMonitorRobotConfig() is {"warn":{...},"error":{...}} with the
 * threshold field names without the leading "m".
 */
public final class PowerRobotConfig {

    /** One level's thresholds; same units as PowerMonitorConfig. */
    public static final class Threshold {
        public int mMaxLaunchCountPer10Min;
        public float mMaxLaunchCountPerHour;
        public long mWakelockMaxTimeScreenOn;
        public long mWakelockMaxTime;
        public int mBlueToothScanMaxCount;
        public long mTrafficMaxBytes;
        public long mThreadMaxJiffies;
        public int mAlarmMaxCount;
        public int mAlarmMaxCountScreenOff;
        public int mWifiScanMaxCount;
        public long mLwpMaxCount;

        /**
         * Scales every limit by factor. For example, mAlarmMaxCount 60 gives 60 at warn and 120 at
         * error, and mMaxLaunchCountPerHour 30 gives 30.0 and 60.0.
         */
        Threshold(int factor) {
            mMaxLaunchCountPer10Min = PowerMonitorConfig.mMaxLaunchCountPer10Min * factor;
            mMaxLaunchCountPerHour = PowerMonitorConfig.mMaxLaunchCountPerHour * factor;
            mWakelockMaxTimeScreenOn = PowerMonitorConfig.mWakelockMaxTimeScreenOn * factor;
            mWakelockMaxTime = PowerMonitorConfig.mWakelockMaxTime * factor;
            mBlueToothScanMaxCount = PowerMonitorConfig.mBlueToothScanMaxCount * factor;
            mTrafficMaxBytes = PowerMonitorConfig.mTrafficMaxBytes * factor;
            mThreadMaxJiffies = PowerMonitorConfig.mThreadMaxJiffies * factor;
            mAlarmMaxCount = PowerMonitorConfig.mAlarmMaxCount * factor;
            mAlarmMaxCountScreenOff = PowerMonitorConfig.mAlarmMaxCountScreenOff * factor;
            mWifiScanMaxCount = PowerMonitorConfig.mWifiScanMaxCount * factor;
            mLwpMaxCount = PowerMonitorConfig.mLwpMaxCount * factor;
        }
    }

    /**
     * Built at class load from the limits of that moment, with no remote overrides.
     */
    private static volatile PowerRobotConfig sInstance = new PowerRobotConfig(null);

    private final Threshold mWarn = new Threshold(1);
    private final Threshold mError = new Threshold(2);

    private PowerRobotConfig(String json) {
        if (!TextUtils.isEmpty(json)) {
            JSONObject o = JSON.parseObject(json);
            // A level missing from the JSON gives null here, which apply ignores, so that level
            // keeps its scaled defaults.
            PowerMonitorConfig.apply(o.getJSONObject("warn"), mWarn, Threshold.class);
            PowerMonitorConfig.apply(o.getJSONObject("error"), mError, Threshold.class);
        }
    }

    public static PowerRobotConfig getInstance() {
        return sInstance;
    }

    /** Rebuilds the thresholds from the current limits and the remote JSON. */
    public static void update(String json) {
        sInstance = new PowerRobotConfig(json);
    }

    public Threshold getWarnThreshold() {
        return mWarn;
    }

    public Threshold getErrorThreshold() {
        return mError;
    }
}
