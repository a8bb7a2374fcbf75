/*
 * Shared base for alarm checkers. It fixes the type to Alarm, uses the reporter's alarm section as
 * the model, and overrides handle so counts are normalised before the overheat test. Both the
 * stamp count in the data and the model's total alarm count pass through getValPerHour and are
 * written back into AlarmCheckData, and subclass thresholds then compare those fields. The warning
 * value is the normalised stamp count, and the stack comes from the first alarm stat.
 */
package com.alibaba.doraemon.impl.health.Statistics.checker;

import com.alibaba.doraemon.impl.health.Statistics.feature.AlarmMonitorFeature;
import com.alibaba.doraemon.impl.health.Statistics.power.PowerReporter;
import com.alibaba.doraemon.impl.health.Statistics.stats.PowerStatsModel;
import com.alibaba.doraemon.impl.health.utils.HealthLogUtil;

import java.util.HashSet;
import java.util.List;

abstract class AlarmBaseChecker extends AbstractFeatureChecker<AlarmBaseChecker.AlarmCheckData> {

    /**
     * Static, so all alarm checkers share it. getWhiteList returns it, and isInWhiteList matches
     * against it by substring.
     */
    private static HashSet<String> sWhiteList = new HashSet<>();
    static {
        sWhiteList.add("com.laiwang.protocol.android");//注意包名变化后需要修改这里
        sWhiteList.add("com.google.android.gms.internal.zzcll");
    }

    @Override
    protected String getAlarmValue(AlarmCheckData alarmCheckData) {
        return String.valueOf(alarmCheckData.stampCount);
    }

    @Override
    protected String getAlarmInfo(PowerStatsModel model) {
        if(null != model){
            return model.dumpAlarmData();
        }
        return "";
    }

    /**
     * Returns only the stack of the first entry in alarmStatList, or an empty string when the
     * model, the list or that entry is absent.
     */
    protected String getStack(PowerStatsModel model) {
        if(null != model){
            List<PowerStatsModel.AlarmStat> alarmStats = model.alarmStatList;
            if(null != alarmStats && alarmStats.size()>0){
                PowerStatsModel.AlarmStat alarmStat = alarmStats.get(0);
                if(null!=alarmStat){
                    return alarmStat.alarmStack;
                }
            }
        }
        return "";
    }

    /**
     * Returns the count unchanged and does not use duringMills. Subclasses may override it to
     * scale counts by duration.
     */
    protected float getValPerHour(Integer count, long duringMills) {
        return count.intValue();
    }

    /**
     * Unlike the base handle, this also rejects a null checkData.value, because its fields are
     * written before isOverHeat runs.
     */
    @Override
    public void handle(CheckData<AlarmCheckData> checkData, PowerReporter reporter, PowerStatsModel model){
        if (null == checkData || null == checkData.value || null == reporter) {
            return;
        }
        // The normalised value replaces the raw one, so logging, getAlarmValue and the threshold
        // checks all see only the normalised count.
        checkData.value.stampCount = (int)getValPerHour(checkData.value.stampCount,checkData.duringMills);
        // Without a model the reporter count falls back to 0.
        int reporterCount = (null != model ? model.totalAlarmCount : 0);
        checkData.value.reporterCount = (int)getValPerHour(reporterCount,checkData.duringMills);
        if (!isOverHeat(checkData)) {
            return;
        }
        HealthLogUtil.log("PowerChecker", "onCheck %s overheat: value = %s, duringMills = %s", getTypeAndRule(), checkData.value.stampCount, checkData.duringMills);
        reportStat(model);
        if (!isEnableRobotWarn) {
            return;
        }

        checkData.setStack(getStack(model));

        final String warnLevel = getWarnLevel(checkData);
        notifyPowerWarn(
                warnLevel,
                getAlarmInfo(warnLevel, checkData.duringMills,
                        getAlarmValue(checkData.value),
                        getAlarmInfo(model)),
                checkData.statStartMills);
    }

    @Override
    protected PowerStatsModel getStatsModel(CheckData<AlarmCheckData> data,PowerReporter reporter) {
        if(null!=reporter){
            return reporter.dumpSections(AlarmMonitorFeature.class);
        }
        return null;
    }

    @Override
    protected HashSet<String> getWhiteList() {
        return sWhiteList;
    }

    @Override
    protected String getType() {
        return WARN_TYPE_ALARM;
    }

    /**
     * stampCount comes from the caller; handle fills reporterCount from the model's total alarm
     * count.
     */
    public static class AlarmCheckData {
        public AlarmCheckData(int stampCount){
            this.stampCount = stampCount;
        }
        public int stampCount = 0;
        public int reporterCount = 0;
    }
}
