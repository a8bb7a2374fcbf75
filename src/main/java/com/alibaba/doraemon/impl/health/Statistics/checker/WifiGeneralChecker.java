/*
 * Judges the window's Wi-Fi scan count against the overheat limit of the monitor config and the
 * warn and error thresholds of the robot config, all inclusive. The alarm text is built from a
 * stats model that holds only the Wi-Fi section.
 */
package com.alibaba.doraemon.impl.health.Statistics.checker;

import com.alibaba.doraemon.impl.health.Statistics.feature.WifiMonitorFeature;
import com.alibaba.doraemon.impl.health.Statistics.power.PowerMonitorConfig;
import com.alibaba.doraemon.impl.health.Statistics.power.PowerReporter;
import com.alibaba.doraemon.impl.health.Statistics.power.PowerRobotConfig;
import com.alibaba.doraemon.impl.health.Statistics.stats.PowerStatsModel;

/**
 * Wi-Fi scan count of the window against the Wi-Fi limits.
 */
class WifiGeneralChecker extends AbstractFeatureChecker<Integer> {
    @Override
    protected boolean isOverHeat(CheckData<Integer> checkData) {
        return checkData.value >= PowerMonitorConfig.mWifiScanMaxCount;
    }

    @Override
    protected boolean isWarn(CheckData<Integer> checkData) {
        return checkData.value >= PowerRobotConfig.getInstance().getWarnThreshold().mWifiScanMaxCount;
    }

    @Override
    protected boolean isError(CheckData<Integer> checkData) {
        return checkData.value >= PowerRobotConfig.getInstance().getErrorThreshold().mWifiScanMaxCount;
    }

    @Override
    protected PowerStatsModel getStatsModel(CheckData<Integer> data, PowerReporter reporter) {
        return reporter.dumpSections(WifiMonitorFeature.class);
    }

    @Override
    protected String getAlarmInfo(PowerStatsModel model) {
        // A null model gives an empty string; otherwise the text holds the scan and query counts
        // and the last scan's stack.
        return model != null ? "wifiScan=" + model.wifiScanCount + ", query=" + model.wifiQueryCount
                + ", last=" + model.wifiLastStack : "";
    }

    @Override
    protected String getType() {
        return WARN_TYPE_WIFI;
    }

    @Override
    protected String getTypeAndRule() {
        return TYPE_RULE_WIFI_GENERAL;
    }
}
