/*
 * Flags bluetooth scanning once the scan count in CheckData reaches the thresholds. The
 * PowerMonitorConfig limit decides whether anything is reported, and the robot config's warn and
 * error thresholds grade the warning. The model is the reporter's bluetooth section, and its dump
 * becomes the warning info.
 */
package com.alibaba.doraemon.impl.health.Statistics.checker;

import com.alibaba.doraemon.impl.health.Statistics.feature.BlueToothMonitorFeature;
import com.alibaba.doraemon.impl.health.Statistics.power.PowerMonitorConfig;
import com.alibaba.doraemon.impl.health.Statistics.power.PowerReporter;
import com.alibaba.doraemon.impl.health.Statistics.power.PowerRobotConfig;
import com.alibaba.doraemon.impl.health.Statistics.stats.PowerStatsModel;

class BluetoothGeneralChecker extends AbstractFeatureChecker<Integer> {

    @Override
    protected boolean isOverHeat(CheckData<Integer> checkData) {
        // The comparison is inclusive: a count equal to the limit counts as overheat. The Integer
        // is unboxed, so the data must carry a non-null count.
        return checkData.value >= PowerMonitorConfig.mBlueToothScanMaxCount;
    }

    @Override
    protected boolean isWarn(CheckData<Integer> checkData) {
        return checkData.value >= PowerRobotConfig.getInstance().getWarnThreshold().mBlueToothScanMaxCount;
    }

    @Override
    protected boolean isError(CheckData<Integer> checkData) {
        return checkData.value >= PowerRobotConfig.getInstance().getErrorThreshold().mBlueToothScanMaxCount;
    }

    @Override
    protected PowerStatsModel getStatsModel(CheckData<Integer> data, PowerReporter reporter) {
        if(null!=reporter){
            return reporter.dumpSections(BlueToothMonitorFeature.class);
        }
        return null;
    }

    @Override
    protected String getAlarmInfo(PowerStatsModel model) {
        if(null != model){
            return model.dumpBluetoothData();
        }
        return "";
    }

    @Override
    protected String getType() {
        return WARN_TYPE_BLUETOOTH;
    }

    @Override
    protected String getTypeAndRule(){
        return TYPE_RULE_BLUETOOTH_GENERAL;
    }
}
