/*
 * Checks a screen-on wakelock duration in milliseconds against overheat, warn and error limits for
 * screen-on wakelock time. Each case compares a per-hour rate with >=, and results are tagged with
 * the screen-on rule. Firebase detection, the whitelist and alarm info come from the wakelock base
 * class; the alarm value here adds a fixed label in front.
 */
package com.alibaba.doraemon.impl.health.Statistics.checker;

import com.alibaba.doraemon.impl.health.Statistics.power.PowerMonitorConfig;
import com.alibaba.doraemon.impl.health.Statistics.power.PowerRobotConfig;
import com.alibaba.doraemon.impl.health.Statistics.stats.HealthPowerStats;

class WakelockHwScreenOnChecker extends WakelockBaseChecker {

    @Override
    protected boolean isOverHeat(CheckData<Long> checkData) {
        return getValPerHour(checkData.value.longValue(), checkData.duringMills) >= PowerMonitorConfig.mWakelockMaxTimeScreenOn;
    }

    @Override
    protected boolean isWarn(CheckData<Long> checkData) {
        return getValPerHour(checkData.value.longValue(), checkData.duringMills) >= PowerRobotConfig.getInstance().getWarnThreshold().mWakelockMaxTimeScreenOn;
    }

    @Override
    protected boolean isError(CheckData<Long> checkData) {
        return getValPerHour(checkData.value.longValue(), checkData.duringMills) >= PowerRobotConfig.getInstance().getErrorThreshold().mWakelockMaxTimeScreenOn;
    }

    @Override
    protected String getAlarmValue(Long value) {
        // Uses the same minute conversion as the base, so 90000 ms shows as 1.50min after the
        // label.
        return value != null ? "本次亮屏Wakelock时长: " + String.format("%.2f", value / (float) (1000 * 60)) + "min" : "";
    }

    private float getValPerHour(long value, long duringMills) {
        float newVal = value;
        // A window of one hour or less is left unscaled; 30 minutes over 2 hours becomes 15
        // minutes per hour.
        if (duringMills > 1000 * 60 * 60) {
            float hours = duringMills / (float) (1000 * 60 * 60);
            if (hours != 0) {
                newVal = value / hours;
            }
        }
        return newVal;
    }

    @Override
    protected String getRule() {
        return HealthPowerStats.RULE_SCREEN_ON;
    }

    @Override
    protected String getTypeAndRule() {
        return TYPE_RULE_WAKELOCK_HW_SCREEN_ON;
    }
}
