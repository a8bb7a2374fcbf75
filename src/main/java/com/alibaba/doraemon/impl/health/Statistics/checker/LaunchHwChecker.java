/*
 * Checks launch counts against a per-10-minute limit for spans of up to ten minutes, and against a
 * per-hour rate for longer spans. Its warning dedup stamps live in default SharedPreferences
 * instead of the in-memory map, so suppression survives a process restart. notifyPowerWarn and
 * shouldReport are both overridden to read and write those preference keys, one per level.
 * clearWarnCache resets the warn and error stamps to 0.
 */
package com.alibaba.doraemon.impl.health.Statistics.checker;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.impl.health.Statistics.WarnerContainer;
import com.alibaba.doraemon.impl.health.Statistics.power.PowerMonitorConfig;
import com.alibaba.doraemon.impl.health.Statistics.power.PowerRobotConfig;
import com.alibaba.doraemon.impl.health.Statistics.stats.PowerStatsModel;
import com.alibaba.doraemon.impl.health.utils.HealthLogUtil;

import java.util.Map;

public class LaunchHwChecker extends AbstractFeatureChecker<Integer> {

    private static final String TAG = "LaunchHwChecker";

    private static final String KEY_LAUNCH_WARN_LAST_STAMP = "key_launch_warn_last_stamp";
    private static final long TEN_MINS = 10 * 60 * 1000;

    @Override
    protected boolean isOverHeat(final CheckData<Integer> checkData) {
        // Spans of ten minutes or less use the raw count; for example, 600000 ms with 12 launches
        // compares 12 against the 10-minute limit.
        if (checkData.duringMills <= TEN_MINS) {
            return checkData.value >= PowerMonitorConfig.mMaxLaunchCountPer10Min;
        }
        // Longer spans are compared as a per-hour rate. Spans between ten minutes and one hour
        // still use the raw count, because getValPerHour divides only beyond one hour.
        return getValPerHour(checkData.value,checkData.duringMills) >= PowerMonitorConfig.mMaxLaunchCountPerHour;
    }

    @Override
    protected boolean isWarn(CheckData<Integer> checkData) {
        if (checkData.duringMills <= TEN_MINS) {
            return checkData.value >= PowerRobotConfig.getInstance().getWarnThreshold().mMaxLaunchCountPer10Min;
        }
        return getValPerHour(checkData.value,checkData.duringMills) >= PowerRobotConfig.getInstance().getWarnThreshold().mMaxLaunchCountPerHour;
    }

    @Override
    protected boolean isError(final CheckData<Integer> checkData) {
        if (checkData.duringMills <= TEN_MINS) {
            return checkData.value >= PowerRobotConfig.getInstance().getErrorThreshold().mMaxLaunchCountPer10Min;
        }
        return getValPerHour(checkData.value,checkData.duringMills) >= PowerRobotConfig.getInstance().getErrorThreshold().mMaxLaunchCountPerHour;
    }

    @Override
    protected String getAlarmInfo(PowerStatsModel model) {
        if(null != model){
            return model.dumpLaunchData();
        }
        return "";
    }

    @Override
    protected void notifyPowerWarn(String level, Map<String, String> info, long statStartTime) {
        if (info == null) {
            return;
        }
        if (shouldReport(level, statStartTime)){
            WarnerContainer.notifyHealthWarn(getWarnCode(), info);
            updateLaunchHwWarnLastStamp(level, statStartTime);
        }
    }

    @Override
    protected boolean shouldReport(String level, long statStartMills){
        // The stamp defaults to 0 when absent, so a window with a nonzero start passes the first
        // time at each level.
        return getLaunchHwWarnLastStamp(level) != statStartMills;
    }

    /**
     * apply() commits to memory at once and writes to disk in the background, so a read made right
     * after already sees the new stamp.
     */
    private void updateLaunchHwWarnLastStamp(final String level, final long statStartTime) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(Doraemon.getContext());
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(KEY_LAUNCH_WARN_LAST_STAMP + "_" + level, statStartTime);
        editor.apply();

        HealthLogUtil.log(TAG, "[updateLaunchHwWarnSp]level=%s, statStartTime=%s", level, statStartTime);
    }

    private long getLaunchHwWarnLastStamp(final String level) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(Doraemon.getContext());
        return preferences.getLong(KEY_LAUNCH_WARN_LAST_STAMP+"_"+level, 0);
    }

    /**
     * Clears only the warn and error stamps; the default level's stamp is kept. Each stamp is
     * rewritten only when it is nonzero.
     */
    public void clearWarnCache() {
        //清理警告
        if (getLaunchHwWarnLastStamp(WARN_LEVEL_WARN) != 0) {
            updateLaunchHwWarnLastStamp(WARN_LEVEL_WARN, 0);
        }
        if (getLaunchHwWarnLastStamp(WARN_LEVEL_ERROR) != 0) {
            updateLaunchHwWarnLastStamp(WARN_LEVEL_ERROR, 0);
        }
    }

    /**
     * Divides by hours only for spans over one hour: 7200000 ms with 30 launches gives h = 2 and a
     * rate of 15 per hour. At or under one hour the count is returned as it is.
     */
    private float getValPerHour(int count, long duringMills) {
        float result = count;
        if(duringMills>3600000){
            float h = duringMills/((float)(3600000));
            if(0!=h){
                result = count/h;
            }
        }
        return result;
    }

    @Override
    protected String getRule() {
        return "hw";
    }

    @Override
    protected String getType() {
        return WARN_TYPE_LAUNCH;
    }

    @Override
    protected String getTypeAndRule() {
        return TYPE_RULE_LAUNCH_HW;
    }
}
