/*
 * Decides whether the whole window's wakelock hold time reaches the overheat limit of the monitor
 * config, or the warn and error thresholds of the robot config. Each test is inclusive, so a value
 * equal to a limit already counts.
 */
package com.alibaba.doraemon.impl.health.Statistics.checker;

import com.alibaba.doraemon.impl.health.Statistics.power.PowerMonitorConfig;
import com.alibaba.doraemon.impl.health.Statistics.power.PowerRobotConfig;

/**
 * Wakelock time of the whole window against the wakelock limits.
 */
class WakelockGeneralChecker extends WakelockBaseChecker {
    @Override
    protected boolean isOverHeat(CheckData<Long> checkData) {
        return checkData.value >= PowerMonitorConfig.mWakelockMaxTime;
    }

    @Override
    protected boolean isWarn(CheckData<Long> checkData) {
        return checkData.value >= PowerRobotConfig.getInstance().getWarnThreshold().mWakelockMaxTime;
    }

    @Override
    protected boolean isError(CheckData<Long> checkData) {
        return checkData.value >= PowerRobotConfig.getInstance().getErrorThreshold().mWakelockMaxTime;
    }

    @Override
    protected String getTypeAndRule() {
        return TYPE_RULE_WAKELOCK_GENERAL;
    }
}
