/*
 * Holds the process-wide limits that the power checks compare against, as public static fields
 * that start at built-in defaults. update parses a JSON text and hands it to apply. apply walks
 * the declared fields of a class by reflection and overwrites each m-prefixed field whose name,
 * minus the m, is a key in the object. Fields with no matching key keep their current values.
 * PowerRobotConfig also uses apply to fill the instance fields of its thresholds.
 */
package com.alibaba.doraemon.impl.health.Statistics.power;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Field;

/**
 * Over-heat limits of the power checks, per stat window (or per hour for longer windows). The
 * defaults can be replaced by the remote JSON of HealthSwitchProvider.getPowerMonitorConfig(),
 * whose keys are the field names without the leading "m".
 */
public final class PowerMonitorConfig {
    public static int mMaxLaunchCountPer10Min = 10;
    public static float mMaxLaunchCountPerHour = 30;
    /** Screen-on wakelock time, ms. */
    public static long mWakelockMaxTimeScreenOn = 10 * 60 * 1000L;
    /** Wakelock time over the window, ms. */
    public static long mWakelockMaxTime = 20 * 60 * 1000L;
    public static int mBlueToothScanMaxCount = 20;
    /** Received plus sent bytes. */
    public static long mTrafficMaxBytes = 50L * 1024 * 1024;
    /** Jiffies one thread may use. */
    public static long mThreadMaxJiffies = 60 * 100;
    public static int mAlarmMaxCount = 60;
    public static int mAlarmMaxCountScreenOff = 30;
    public static int mWifiScanMaxCount = 20;
    /** Consecutive network changes of the long-lived connection. */
    public static long mLwpMaxCount = 20;

    private PowerMonitorConfig() {
    }

    /**
     * A null or empty text changes nothing; an object such as {"AlarmMaxCount":40} sets
     * mAlarmMaxCount to 40 and leaves every other limit as it was.
     */
    public static void update(String json) {
        if (!TextUtils.isEmpty(json)) {
            apply(JSON.parseObject(json), null, PowerMonitorConfig.class);
        }
    }

    /**
     * Sets each field "mKey" of target (null for the static fields of type) whose "Key" the JSON
     * holds.
     */
    static void apply(JSONObject o, Object target, Class<?> type) {
        if (o == null) {
            return;
        }
        for (Field field : type.getDeclaredFields()) {
            String key = field.getName().substring(1);
            // The key is the field name minus its first character. Fields not starting with m, and
            // keys the object lacks, are skipped, so a partial object updates only what it names.
            if (!field.getName().startsWith("m") || !o.containsKey(key)) {
                continue;
            }
            try {
                // getObject converts the value to the field's declared type, so one JSON number
                // can fill an int, long or float field; for static fields the null target is
                // ignored.
                field.set(target, o.getObject(key, field.getType()));
            } catch (IllegalAccessException e) {
                // Turned into an unchecked exception, so callers of update need not catch it.
                throw new IllegalStateException(e);
            }
        }
    }
}
