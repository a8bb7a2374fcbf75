/*
 * Checker for the busiest thread of a window. Its jiffies are compared with the local overheat
 * limit and the robot's warn and error thresholds. getAlarmValue formats the entry as
 * name:jiffies, and the stats come only from the thread sections.
 */
package com.alibaba.doraemon.impl.health.Statistics.checker;

import com.alibaba.doraemon.impl.health.Statistics.feature.ThreadMonitorFeature;
import com.alibaba.doraemon.impl.health.Statistics.feature.ThreadMonitorFeature.JiffiesSnapshot.ThreadJiffiesEntry;
import com.alibaba.doraemon.impl.health.Statistics.power.PowerMonitorConfig;
import com.alibaba.doraemon.impl.health.Statistics.power.PowerReporter;
import com.alibaba.doraemon.impl.health.Statistics.power.PowerRobotConfig;
import com.alibaba.doraemon.impl.health.Statistics.stats.PowerStatsModel;

/**
 * The busiest thread of the window against the thread jiffies limits.
 */
class ThreadHwChecker extends AbstractFeatureChecker<ThreadJiffiesEntry> {
    @Override
    protected boolean isOverHeat(CheckData<ThreadJiffiesEntry> checkData) {
        // All three tests use >=; with an error threshold of 1000, an entry at exactly 1000
        // jiffies is an error.
        return checkData.value.jiffies >= PowerMonitorConfig.mThreadMaxJiffies;
    }

    @Override
    protected boolean isWarn(CheckData<ThreadJiffiesEntry> checkData) {
        // Thresholds are fetched from PowerRobotConfig on every call, so a replaced config applies
        // to the next check.
        return checkData.value.jiffies >= PowerRobotConfig.getInstance().getWarnThreshold().mThreadMaxJiffies;
    }

    @Override
    protected boolean isError(CheckData<ThreadJiffiesEntry> checkData) {
        return checkData.value.jiffies >= PowerRobotConfig.getInstance().getErrorThreshold().mThreadMaxJiffies;
    }

    @Override
    protected PowerStatsModel getStatsModel(CheckData<ThreadJiffiesEntry> data, PowerReporter reporter) {
        // Ignores the CheckData and dumps only the ThreadMonitorFeature sections, which is why
        // PowerChecker passes no model for threads.
        return reporter.dumpSections(ThreadMonitorFeature.class);
    }

    @Override
    protected String getAlarmValue(ThreadJiffiesEntry entry) {
        // Example: an entry named worker with 1200 jiffies gives worker:1200, and a null name
        // gives null:1200.
        return entry.name + ":" + entry.jiffies;
    }

    @Override
    protected String getRule() {
        return "hw";
    }

    @Override
    protected String getType() {
        return WARN_TYPE_THREAD;
    }

    @Override
    protected String getTypeAndRule() {
        return TYPE_RULE_THREAD_HW;
    }
}
