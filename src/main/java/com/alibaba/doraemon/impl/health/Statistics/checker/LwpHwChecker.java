/*
 * Grades connection counts from the Lwp feature with no overheat gate, so every call that reaches
 * handle reports stats. With robot warnings on it also warns every time, since shouldReport always
 * allows it. The error level applies only while low-power mode is switched on. Otherwise a value
 * at or past the warn threshold is graded warn, and lower values get the default level. The
 * warning info joins the reporter's Lwp dump with the current low-power flag.
 */
package com.alibaba.doraemon.impl.health.Statistics.checker;

import com.alibaba.doraemon.health.HealthSwitch;
import com.alibaba.doraemon.health.HealthSwitchProvider;
import com.alibaba.doraemon.impl.health.Statistics.feature.LwpConnectionMonitorFeature;
import com.alibaba.doraemon.impl.health.Statistics.power.PowerReporter;
import com.alibaba.doraemon.impl.health.Statistics.power.PowerRobotConfig;
import com.alibaba.doraemon.impl.health.Statistics.stats.PowerStatsModel;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

class LwpHwChecker extends AbstractFeatureChecker<Long> {

    /**
     * Captured once in the constructor. When it is null, error grading is disabled and the info
     * reports isLp=false.
     */
    private HealthSwitchProvider switchProvider;

    public LwpHwChecker() {
        switchProvider = HealthSwitch.getSwitchProvider();
    }

    @Override
    protected boolean isOverHeat(CheckData<Long> checkData) {
        return true;
    }

    @Override
    protected boolean isWarn(CheckData<Long> checkData) {
        // The Long is unboxed, so the data must carry a non-null value.
        return checkData.value.longValue() >= PowerRobotConfig.getInstance().getWarnThreshold().mLwpMaxCount;
    }

    @Override
    protected boolean isError(CheckData<Long> checkData) {
        boolean isEnableLowPowerMode = switchProvider != null && switchProvider.isEnableLowPowerMode();
        if (!isEnableLowPowerMode) {
            return false;
        }
        return checkData.value.longValue() >= PowerRobotConfig.getInstance().getErrorThreshold().mLwpMaxCount;
    }

    @Override
    protected boolean shouldReport(String level, long statStartMills) {
        //每次都要上报
        return true;
    }

    @Override
    protected PowerStatsModel getStatsModel(CheckData<Long> data,PowerReporter reporter) {
        // Also requires data; the two-argument handle already returns before this call when the
        // data is null.
        if(null != data && null != reporter){
            return reporter.dumpSections(LwpConnectionMonitorFeature.class);
        }
        return null;
    }

    @Override
    protected String getAlarmValue(Long maxChangeCount) {
        return String.format("最大连续网络变化数:%s", String.valueOf(maxChangeCount));
    }

    @Override
    protected String getAlarmInfo(final PowerStatsModel model) {
        // The low-power flag is read again here, so it reflects the provider's state at dump time
        // rather than at grading time.
        if(null != model){
            return DDStringBuilderProxy.getDDStringBuilder()
                    .append(model.dumpLwpData())
                    .append(", isLp=").append(switchProvider != null && switchProvider.isEnableLowPowerMode())
                    .toString();
        }
        return "";
    }

    @Override
    protected String getRule() {
        return "hw";
    }

    @Override
    protected String getType() {
        return WARN_TYPE_LWP;
    }

    @Override
    protected String getTypeAndRule() {
        return TYPE_RULE_LWP_HW;
    }

}
