/*
 * Shared base for wakelock checkers: it pulls the wakelock sections from the PowerReporter,
 * formats millisecond durations as minutes, and returns one static whitelist for every subclass.
 * When any recorded wakelock stack mentions the Firebase instance-ID package, the alarm text gains
 * an isFCM flag and reportStat commits an extra count event split by FCM registration. Failures in
 * that lookup are logged and swallowed, so the base result still goes out. Subclasses supply the
 * thresholds and the type-and-rule name.
 */
package com.alibaba.doraemon.impl.health.Statistics.checker;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.health.HealthPowerInterface;
import com.alibaba.doraemon.health.HealthPowerInterfaceProvider;
import com.alibaba.doraemon.impl.health.Statistics.feature.WakeLockMonitorFeature;
import com.alibaba.doraemon.impl.health.Statistics.power.PowerReporter;
import com.alibaba.doraemon.impl.health.Statistics.stats.PowerStatsModel;
import com.alibaba.doraemon.impl.health.utils.HealthLogUtil;
import com.alibaba.doraemon.statistics.Statistics;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

abstract class WakelockBaseChecker extends AbstractFeatureChecker<Long> {
    /**
     * Static, so every wakelock checker subclass shares and returns the same set.
     */
    private static HashSet<String> sWhiteList = new HashSet<>();
    /**
     * A null provider is treated below as registered for FCM.
     */
    private HealthPowerInterfaceProvider provider = HealthPowerInterface.getInterfaceProvider();
    private Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");

    public static final String MODULE_WAKELOCK_FIREBASE = "wakelock_firebase";

    public WakelockBaseChecker() {

    }

    @Override
    protected PowerStatsModel getStatsModel(CheckData<Long> checkData, PowerReporter powerReporter) {
        PowerStatsModel ret = null;
        // Without a reporter no stats model is built and null is returned.
        if (powerReporter != null){
            ret = powerReporter.dumpSections(WakeLockMonitorFeature.class);
        }

        return ret;
    }

    @Override
    protected String getAlarmValue(Long value) {
        // The value is in milliseconds: 90000 gives "1.50min", and null gives an empty string.
        return value != null ? String.format("%.2f", value / (float) (1000 * 60)) + "min" : "";
    }

    @Override
    protected String getAlarmInfo(PowerStatsModel statsModel) {
        String ret = "";

        if (statsModel != null) {
            ret = statsModel.dumpWakelockData();
            try {
                boolean contains = findTargetWakelock(statsModel, "com.google.firebase.iid");
                if (contains){
                    // Appended after the wakelock dump, as ", isFCM=true" for example; if the
                    // lookup throws, ret stays the plain dump.
                    ret += ", isFCM=" + (provider == null || provider.isRegisteredFCM());
                }
            } catch (Exception e){
                HealthLogUtil.log("WakelockBaseChecker", "[getAlarmInfo]" + e.toString());
            }
        }

        return ret;
    }

    @Override
    protected HashSet<String> getWhiteList() {
        return sWhiteList;
    }

    @Override
    protected void reportStat(PowerStatsModel statsModel) {
        // The base report runs first, so the Firebase event can't block it even when the lookup
        // throws.
        super.reportStat(statsModel);
        try {
            boolean contains = findTargetWakelock(statsModel, "com.google.firebase.iid");
            if (contains){
                boolean isFCM = (provider == null || provider.isRegisteredFCM());
                // Builds the type-and-rule name followed by _FCM or _Other, committed as one count
                // under the Power category.
                String eventName = getTypeAndRule() + "_" + (isFCM ? "FCM": "Other");
                if (statistics != null) {
                    statistics.commitCountEvent("Power", MODULE_WAKELOCK_FIREBASE, eventName, 1D);
                }
            }

        } catch (Exception e){
            HealthLogUtil.log("WakelockBaseChecker", "[reportStat]" + e.toString());
        }
    }

    private boolean findTargetWakelock(PowerStatsModel statsModel, String keyword){
        boolean ret = false;
        if (statsModel != null && keyword != null){
            // Stacks go into a set so a stack shared by several stats is scanned only once.
            HashSet<String> stacks = new HashSet<>();
            List<PowerStatsModel.WakelockStat> allStats = new ArrayList<>();
            // Time, count and working-time lists are merged, and a null list is skipped rather
            // than failing.
            if (statsModel.wakelockTimeStatList != null){
                allStats.addAll(statsModel.wakelockTimeStatList);
            }
            if (statsModel.wakelockCountStatList != null){
                allStats.addAll(statsModel.wakelockCountStatList);
            }
            if (statsModel.workingWakelockTimeStatList != null){
                allStats.addAll(statsModel.workingWakelockTimeStatList);
            }
            // collect the distinct stacks of all wakelock stats
            for(PowerStatsModel.WakelockStat stat : allStats){
                if (stat != null && stat.wakelockStack != null){
                    stacks.add(stat.wakelockStack);
                }
            }

            for(String stack : stacks){
                // Plain substring match; the first hit ends the scan, and a model with no stacks
                // yields false.
                if (stack != null && stack.contains(keyword)) {
                    ret = true;
                    break;
                }
            }
        }

        return ret;
    }

    @Override
    protected String getType() {
        return WARN_TYPE_WAKELOCK;
    }
}
