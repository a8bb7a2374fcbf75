/*
 * Checks a traffic byte count against three limits: an overheat limit from PowerMonitorConfig, and
 * warn and error limits from the PowerRobotConfig singleton. Each comparison uses >= after the
 * count is scaled to a per-hour rate. The class also formats the count in megabytes and uses the
 * stats model's traffic dump as the alarm detail.
 */
package com.alibaba.doraemon.impl.health.Statistics.checker;

import com.alibaba.doraemon.impl.health.Statistics.power.PowerMonitorConfig;
import com.alibaba.doraemon.impl.health.Statistics.power.PowerRobotConfig;
import com.alibaba.doraemon.impl.health.Statistics.stats.PowerStatsModel;

class TrafficGeneralChecker extends AbstractFeatureChecker<Long> {
    @Override
    protected boolean isOverHeat(CheckData<Long> checkData) {
        return getValPerHour(checkData.value.longValue(), checkData.duringMills) >= PowerMonitorConfig.mTrafficMaxBytes;
    }

    @Override
    protected boolean isWarn(CheckData<Long> checkData) {
        return getValPerHour(checkData.value.longValue(), checkData.duringMills) >= PowerRobotConfig.getInstance().getWarnThreshold().mTrafficMaxBytes;
    }

    @Override
    protected boolean isError(CheckData<Long> checkData) {
        return getValPerHour(checkData.value.longValue(), checkData.duringMills) >= PowerRobotConfig.getInstance().getErrorThreshold().mTrafficMaxBytes;
    }

    @Override
    protected String getAlarmValue(Long value) {
        // Divides by 1024*1024, so 3145728 bytes renders as "3.00Mb"; a null value gives an empty
        // string.
        return value != null ? String.format("%.2f", value / (float)(1024 * 1024)) + "Mb" : "";
    }

    @Override
    protected String getAlarmInfo(PowerStatsModel statsModel) {
        return  statsModel != null ? statsModel.dumpTrafficData() : "";
    }

    private float getValPerHour(long value, long duringMills) {
        float newVal = value;
        // Only windows longer than one hour are scaled down, so 600 MB over 3 hours becomes 200 MB
        // per hour; shorter windows keep the raw count and are not extrapolated up.
        if (duringMills > 1000 * 60 * 60) {
            float hours = duringMills / (float) (1000 * 60 * 60);
            if (hours != 0) {
                newVal = value / hours;
            }
        }
        return newVal;
    }

    @Override
    protected String getType() {
        return WARN_TYPE_TRAFFIC;
    }

    @Override
    protected String getTypeAndRule() {
        return TYPE_RULE_TRAFFIC_GENERAL;
    }
}
