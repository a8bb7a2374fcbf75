/*
 * Alarm checker that compares the window's total alarm count with the local overheat limit and the
 * robot's warn and error thresholds.
 */
package com.alibaba.doraemon.impl.health.Statistics.checker;

import com.alibaba.doraemon.impl.health.Statistics.power.PowerMonitorConfig;
import com.alibaba.doraemon.impl.health.Statistics.power.PowerRobotConfig;

/**
 * Alarm count of the whole window against the alarm limits.
 */
class AlarmGeneralChecker extends AlarmBaseChecker {
    @Override
    protected boolean isOverHeat(CheckData<AlarmCheckData> checkData) {
        // All three tests use >=, so reaching a limit counts: with a warn threshold of 20 and an
        // error threshold of 50, a count of 30 is a warning but not an error.
        return checkData.value.stampCount >= PowerMonitorConfig.mAlarmMaxCount;
    }

    @Override
    protected boolean isWarn(CheckData<AlarmCheckData> checkData) {
        return checkData.value.stampCount >= PowerRobotConfig.getInstance().getWarnThreshold().mAlarmMaxCount;
    }

    @Override
    protected boolean isError(CheckData<AlarmCheckData> checkData) {
        return checkData.value.stampCount >= PowerRobotConfig.getInstance().getErrorThreshold().mAlarmMaxCount;
    }

    @Override
    protected String getTypeAndRule() {
        return TYPE_RULE_ALARM_GENERAL;
    }
}
