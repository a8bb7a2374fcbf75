/*
 * Same tests as AlarmGeneralChecker, but for alarms counted while the screen was off, against the
 * screen-off limits.
 */
package com.alibaba.doraemon.impl.health.Statistics.checker;

import com.alibaba.doraemon.impl.health.Statistics.power.PowerMonitorConfig;
import com.alibaba.doraemon.impl.health.Statistics.power.PowerRobotConfig;

/**
 * Alarms set while the screen was off against the screen-off limits.
 */
class AlarmHwChecker extends AlarmBaseChecker {
    @Override
    protected boolean isOverHeat(CheckData<AlarmCheckData> checkData) {
        // Overheat uses PowerMonitorConfig's static limit, while warn and error fetch
        // PowerRobotConfig's thresholds on every call, so a new threshold object applies at the
        // next check.
        return checkData.value.stampCount >= PowerMonitorConfig.mAlarmMaxCountScreenOff;
    }

    @Override
    protected boolean isWarn(CheckData<AlarmCheckData> checkData) {
        return checkData.value.stampCount >= PowerRobotConfig.getInstance().getWarnThreshold().mAlarmMaxCountScreenOff;
    }

    @Override
    protected boolean isError(CheckData<AlarmCheckData> checkData) {
        return checkData.value.stampCount >= PowerRobotConfig.getInstance().getErrorThreshold().mAlarmMaxCountScreenOff;
    }

    @Override
    protected String getRule() {
        return "hw";
    }

    @Override
    protected String getTypeAndRule() {
        return TYPE_RULE_ALARM_HW;
    }
}
