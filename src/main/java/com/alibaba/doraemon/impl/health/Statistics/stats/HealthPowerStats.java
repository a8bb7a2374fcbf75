/*
 * Declares a fixed "power" metric schema with the "STATISTICS" artifact when the class loads, then
 * turns each PowerStatsModel into one record of dimension and measure values and commits it under
 * the same module and monitor point. The static initializer runs register once, and register sets
 * sIsRegistered only after the schema is accepted. doCommit checks that flag first, so if the
 * artifact was missing at class load, every later commit returns without sending anything. The
 * three public commit methods differ only in the type, errType and ruleType values they pass to
 * doCommit. Ranked lists in the model are mapped by index onto parallel arrays of metric names,
 * capped at two or eight entries.
 */
package com.alibaba.doraemon.impl.health.Statistics.stats;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.health.HealthSwitch;
import com.alibaba.doraemon.health.HealthSwitchProvider;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.List;

/**
 * Registers and commits power health statistics.
 */
public class HealthPowerStats {

    private static final String TAG = "HealthPowerStats";

    /**
     * Module and monitor point name the metric both in register and in doCommit's commit, so
     * changing one without the other would commit against a schema that was never registered.
     */
    private static final String MODULE = "power";

    private static final String MONITOR_POINT = "monitors";

    /**
     * Filled from the static PowerStatsModel.version on every commit, not from the committed
     * instance.
     */
    private static final String DIMENSION_VERSION = "statVer";

    /**
     * Holds TYPE_ERROR or TYPE_NORMAL, depending on which public commit method was called.
     */
    private static final String DIMENSION_STATS_TYPE = "type";

    /**
     * Carries the caller's type string on error commits and an empty string on normal commits.
     */
    private static final String DIMENSION_STATS_ERR_TYPE = "errType";

    /**
     * Holds RULE_GENERAL for the two-argument error commit, the caller's rule for the
     * three-argument one, and an empty string for normal commits.
     */
    private static final String DIMENSION_STATS_RULE_TYPE = "ruleType";

    private static final String DIMENSION_BG_ID = "bgId";

    /**
     * Sent as "1" or "0" from the model's isBg flag.
     */
    private static final String DIMENSION_IS_BG = "isBg";

    /**
     * Sent as "1" only when a HealthSwitchProvider exists and reports low power mode enabled;
     * otherwise "0".
     */
    private static final String DIMENSION_LOW_POWER = "isLp";

    private static final String DIMENSION_PROC_NAME = "procName";

    /**
     * The eight top-thread name keys are reached through DIMENSION_THREAD_NAMES by rank index, not
     * by name.
     */
    private static final String DIMENSION_TOP1_THREAD = "top1ThreadName";

    private static final String DIMENSION_TOP2_THREAD = "top2ThreadName";

    private static final String DIMENSION_TOP3_THREAD = "top3ThreadName";

    private static final String DIMENSION_TOP4_THREAD = "top4ThreadName";

    private static final String DIMENSION_TOP5_THREAD = "top5ThreadName";

    private static final String DIMENSION_TOP6_THREAD = "top6ThreadName";

    private static final String DIMENSION_TOP7_THREAD = "top7ThreadName";

    private static final String DIMENSION_TOP8_THREAD = "top8ThreadName";

    /**
     * The Wi-Fi and Bluetooth last-stack dimensions are copied straight from the model, with no
     * truncation here.
     */
    private static final String DIMENSION_WIFI_LAST_STACK = "wifiLastStack";

    private static final String DIMENSION_BT_LAST_STACK = "bluetoothLastStack";

    /**
     * Wakelock dimensions come in three rankings, by held time, by count and by working time; only
     * the working ranking has a single entry.
     */
    private static final String DIMENSION_WAKELOCK_TIME_TOP1_STACK = "top1TimeWakelockStack";

    private static final String DIMENSION_WAKELOCK_TIME_TOP2_STACK = "top2TimeWakelockStack";

    private static final String DIMENSION_WAKELOCK_TIME_TOP1_TAG = "top1TimeWakelockTag";

    private static final String DIMENSION_WAKELOCK_TIME_TOP2_TAG = "top2TimeWakelockTag";

    private static final String DIMENSION_WAKELOCK_COUNT_TOP1_STACK = "top1CountWakelockStack";

    private static final String DIMENSION_WAKELOCK_COUNT_TOP2_STACK = "top2CountWakelockStack";

    private static final String DIMENSION_WAKELOCK_COUNT_TOP1_TAG = "top1CountWakelockTag";

    private static final String DIMENSION_WAKELOCK_COUNT_TOP2_TAG = "top2CountWakelockTag";

    private static final String DIMENSION_WAKELOCK_WORKING_TOP1_STACK = "top1WorkingWakelockStack";

    private static final String DIMENSION_WAKELOCK_WORKING_TOP1_TAG = "top1WorkingWakelockTag";

    private static final String DIMENSION_ALARM_COUNT_TOP1_STACK = "top1CountAlarmStack";

    private static final String DIMENSION_ALARM_COUNT_TOP2_STACK = "top2CountAlarmStack";

    /**
     * Set from the first LaunchTypeStat in the model's launch list, when that list is non-null and
     * its first entry is non-null.
     */
    private static final String DIMENSION_SELF_LAUNCH_TOP1_TYPE = "top1SelfLaunchType";

    private static final String MEASURE_TOTAL_TIME = "totalTime";

    private static final String MEASURE_THREAD_NUM = "threadNum";

    /**
     * Process-wide jiffies total, committed alongside the per-thread jiffies of the top eight
     * threads.
     */
    private static final String MEASURE_TOTAL_JIFFIES = "totalJiffies";

    private static final String MEASURE_TOP1_THREAD_JIFFIES = "top1ThreadJiffies";

    private static final String MEASURE_TOP2_THREAD_JIFFIES = "top2ThreadJiffies";

    private static final String MEASURE_TOP3_THREAD_JIFFIES = "top3ThreadJiffies";

    private static final String MEASURE_TOP4_THREAD_JIFFIES = "top4ThreadJiffies";

    private static final String MEASURE_TOP5_THREAD_JIFFIES = "top5ThreadJiffies";

    private static final String MEASURE_TOP6_THREAD_JIFFIES = "top6ThreadJiffies";

    private static final String MEASURE_TOP7_THREAD_JIFFIES = "top7ThreadJiffies";

    private static final String MEASURE_TOP8_THREAD_JIFFIES = "top8ThreadJiffies";

    private static final String MEASURE_WAKELOCK_TOTAL_TIME = "wakelockTotalTime";

    private static final String MEASURE_WAKELOCK_TOTAL_COUNT = "wakelockTotalCount";

    /**
     * The VALUE_ keys are added to the MeasureSet in register, so they are committed as measures
     * next to the wakelock stack and tag dimensions of the same rank.
     */
    private static final String VALUE_WAKELOCK_TIME_TOP1_TIME = "top1TimeWakelockTime";

    private static final String VALUE_WAKELOCK_TIME_TOP2_TIME = "top2TimeWakelockTime";

    private static final String VALUE_WAKELOCK_COUNT_TOP1_COUNT = "top1CountWakelockCount";

    private static final String VALUE_WAKELOCK_COUNT_TOP2_COUNT = "top2CountWakelockCount";

    private static final String VALUE_WAKELOCK_WORKING_TOP1_TIME = "top1WorkingWakelockTime";

    private static final String MEASURE_ALARM_TOTAL_COUNT = "alarmTotalCount";

    private static final String MEASURE_ALARM_TOTAL_TRACE_COUNT = "alarmTotalTraceCount";

    private static final String VALUE_ALARM_COUNT_TOP1_COUNT = "top1CountAlarmCount";

    private static final String VALUE_ALARM_COUNT_TOP2_COUNT = "top2CountAlarmCount";

    private static final String MEASURE_WIFI_TOTAL_SCAN_COUNT = "wifiTotalScanCount";

    private static final String MEASURE_WIFI_TOTAL_QUERY_COUNT = "wifiTotalQueryCount";

    /**
     * Registered in the wifi/bluetooth/location group but filled from the model's
     * maxContinuesNetCounts.
     */
    private static final String MEASURE_MAX_CONTINUES_NET_COUNT = "maxContinuesNetCount";

    private static final String MEASURE_BT_TOTAL_REG_COUNT = "bluetoothTotalRegCount";

    private static final String MEASURE_BT_TOTAL_SCAN_COUNT = "bluetoothTotalScanCount";

    private static final String MEASURE_BT_TOTAL_DISCOVERY_COUNT = "bluetoothTotalDiscCount";

    private static final String MEASURE_LOC_TOTAL_SCAN_COUNT = "locationTotalScanCount";

    private static final String MEASURE_WIFI_RX = "rxWifi";

    private static final String MEASURE_WIFI_TX = "txWifi";

    /**
     * Filled from the model's mobile byte counters in doCommit, so rx/txOther carries mobile
     * traffic.
     */
    private static final String MEASURE_OTHER_RX = "rxOther";

    private static final String MEASURE_OTHER_TX = "txOther";

    private static final String MEASURE_RPC_COUNTS = "rpcCounts";

    private static final String MEASURE_PUSH_COUNTS = "pushCount";

    /**
     * The seven ratio measures are copied unchanged from the model; no range is enforced here.
     */
    private static final String MEASURE_APP_FG_RATIO = "appFgRatio";

    private static final String MEASURE_APP_BG_RATIO = "appBgRatio";

    private static final String MEASURE_APP_FG_SRV_RATIO = "appFgSrvRatio";

    private static final String MEASURE_DEV_CHARGING_RATIO = "devChargingRatio";

    private static final String MEASURE_DEV_UNCHARGING_RATIO = "devUnChargingRatio";

    private static final String MEASURE_DEV_SCREEN_OFF_RATIO = "devScreenOffRatio";

    private static final String MEASURE_DEV_LOW_ENERGY_RATIO = "devLowEnergyRatio";

    private static final String MEASURE_SELF_LAUNCH_STAT_START_TIME = "selfLaunchStatStartTime";

    private static final String MEASURE_SELF_LAUNCH_STAT_TIME = "selfLaunchStatTime";

    private static final String MEASURE_SELF_LAUNCH_COUNT = "selfLaunchCount";

    /**
     * Used as a measure: register adds it to the MeasureSet and doCommit sets it in the
     * MeasureValueSet with the first launch type's count.
     */
    private static final String DIMENSION_SELF_LAUNCH_TOP1_COUNT = "top1SelfLaunchCount";

    /**
     * Public rule values that callers can pass to the three-argument commitErrorStats.
     */
    public static final String RULE_HW = "hw";

    public static final String RULE_SCREEN_ON = "hw_screen_on";

    /**
     * Default ruleType used by the two-argument commitErrorStats.
     */
    public static final String RULE_GENERAL = "general";

    private static final String TYPE_ERROR = "err";

    private static final String TYPE_NORMAL = "normal";

    /**
     * Guard read by doCommit; becomes true only at the end of register, after statistics.register
     * returns.
     */
    private static boolean sIsRegistered = false;

    /**
     * Index i holds the key for the i-th entry of threadJiffiesStatList; its length of eight
     * matches the cap in doCommit's thread loop, so a list of ten threads fills all eight keys and
     * drops the last two.
     */
    private static final String[] DIMENSION_THREAD_NAMES = new String[]{
            DIMENSION_TOP1_THREAD,
            DIMENSION_TOP2_THREAD,
            DIMENSION_TOP3_THREAD,
            DIMENSION_TOP4_THREAD,
            DIMENSION_TOP5_THREAD,
            DIMENSION_TOP6_THREAD,
            DIMENSION_TOP7_THREAD,
            DIMENSION_TOP8_THREAD
    };

    /**
     * Holds measure names despite the DIMENSION_ prefix, paired by index with
     * DIMENSION_THREAD_NAMES so a thread's name and jiffies land under the same rank.
     */
    private static final String[] DIMENSION_THREAD_JIFFIES = new String[]{
            MEASURE_TOP1_THREAD_JIFFIES,
            MEASURE_TOP2_THREAD_JIFFIES,
            MEASURE_TOP3_THREAD_JIFFIES,
            MEASURE_TOP4_THREAD_JIFFIES,
            MEASURE_TOP5_THREAD_JIFFIES,
            MEASURE_TOP6_THREAD_JIFFIES,
            MEASURE_TOP7_THREAD_JIFFIES,
            MEASURE_TOP8_THREAD_JIFFIES
    };

    /**
     * The two-element wakelock and alarm key arrays match the Math.min(size, 2) caps in doCommit,
     * which keeps the loop index at 0 or 1.
     */
    private static final String[] DIMENSION_WAKELOCK_TIME_STACKS = new String[]{
            DIMENSION_WAKELOCK_TIME_TOP1_STACK,
            DIMENSION_WAKELOCK_TIME_TOP2_STACK
    };

    private static final String[] DIMENSION_WAKELOCK_TIME_TAGS = new String[]{
            DIMENSION_WAKELOCK_TIME_TOP1_TAG,
            DIMENSION_WAKELOCK_TIME_TOP2_TAG
    };

    /**
     * Measure keys for held time, set in the same loop iteration as the time-ranked stack and tag
     * of the same index.
     */
    private static final String[] VALUE_WAKELOCK_TIME_TIMES = new String[]{
            VALUE_WAKELOCK_TIME_TOP1_TIME,
            VALUE_WAKELOCK_TIME_TOP2_TIME
    };

    private static final String[] DIMENSION_WAKELOCK_COUNT_STACKS = new String[]{
            DIMENSION_WAKELOCK_COUNT_TOP1_STACK,
            DIMENSION_WAKELOCK_COUNT_TOP2_STACK
    };

    private static final String[] DIMENSION_WAKELOCK_COUNT_TAGS = new String[]{
            DIMENSION_WAKELOCK_COUNT_TOP1_TAG,
            DIMENSION_WAKELOCK_COUNT_TOP2_TAG
    };

    /**
     * Measure keys for wakelock counts, paired by index with the count-ranked stack and tag
     * arrays.
     */
    private static final String[] VALUE_WAKELOCK_COUNT_COUNTS = new String[]{
            VALUE_WAKELOCK_COUNT_TOP1_COUNT,
            VALUE_WAKELOCK_COUNT_TOP2_COUNT
    };

    private static final String[] DIMENSION_ALARM_COUNT_STACKS = new String[]{
            DIMENSION_ALARM_COUNT_TOP1_STACK,
            DIMENSION_ALARM_COUNT_TOP2_STACK
    };

    /**
     * Alarm counts paired by index with DIMENSION_ALARM_COUNT_STACKS; alarms have stacks but no
     * tag dimension.
     */
    private static final String[] VALUE_ALARM_COUNT_COUNTS = new String[]{
            VALUE_ALARM_COUNT_TOP1_COUNT,
            VALUE_ALARM_COUNT_TOP2_COUNT
    };

    static {
        // Runs once, on first use of the class; register is private and called only here, so a
        // missing artifact at that moment leaves registration off for the rest of the process.
        register();
    }

    /**
     * 注册消息格式
     */
    private static void register() {
        // The artifact is looked up again in doCommit rather than kept in a field.
        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        if (null == statistics) {
            // Returning here leaves sIsRegistered false, which makes every later doCommit a no-op.
            return;
        }
        // 构造维度
        DimensionSet dimensions = DimensionSet.create();
        // 统计版本
        dimensions.addDimension(DIMENSION_VERSION);
        // normal or error
        dimensions.addDimension(DIMENSION_STATS_TYPE);
        // error maybe
        dimensions.addDimension(DIMENSION_STATS_ERR_TYPE);
        // rule type
        dimensions.addDimension(DIMENSION_STATS_RULE_TYPE);
        // background
        dimensions.addDimension(DIMENSION_IS_BG);
        // current bg id
        dimensions.addDimension(DIMENSION_BG_ID);

        // Low-power and process-name dimensions, filled per commit from the switch provider and
        // the model.
        dimensions.addDimension(DIMENSION_LOW_POWER);
        dimensions.addDimension(DIMENSION_PROC_NAME);
        //top8 threads name
        dimensions.addDimension(DIMENSION_TOP1_THREAD);
        dimensions.addDimension(DIMENSION_TOP2_THREAD);
        dimensions.addDimension(DIMENSION_TOP3_THREAD);
        dimensions.addDimension(DIMENSION_TOP4_THREAD);
        dimensions.addDimension(DIMENSION_TOP5_THREAD);
        dimensions.addDimension(DIMENSION_TOP6_THREAD);
        dimensions.addDimension(DIMENSION_TOP7_THREAD);
        dimensions.addDimension(DIMENSION_TOP8_THREAD);
        //last stack
        dimensions.addDimension(DIMENSION_WIFI_LAST_STACK);
        dimensions.addDimension(DIMENSION_BT_LAST_STACK);
        // wakelocks
        dimensions.addDimension(DIMENSION_WAKELOCK_TIME_TOP1_STACK);
        dimensions.addDimension(DIMENSION_WAKELOCK_TIME_TOP2_STACK);
        dimensions.addDimension(DIMENSION_WAKELOCK_TIME_TOP1_TAG);
        dimensions.addDimension(DIMENSION_WAKELOCK_TIME_TOP2_TAG);
        dimensions.addDimension(DIMENSION_WAKELOCK_COUNT_TOP1_STACK);
        dimensions.addDimension(DIMENSION_WAKELOCK_COUNT_TOP2_STACK);
        dimensions.addDimension(DIMENSION_WAKELOCK_COUNT_TOP1_TAG);
        dimensions.addDimension(DIMENSION_WAKELOCK_COUNT_TOP2_TAG);
        dimensions.addDimension(DIMENSION_WAKELOCK_WORKING_TOP1_STACK);
        dimensions.addDimension(DIMENSION_WAKELOCK_WORKING_TOP1_TAG);
        // alarm
        dimensions.addDimension(DIMENSION_ALARM_COUNT_TOP1_STACK);
        dimensions.addDimension(DIMENSION_ALARM_COUNT_TOP2_STACK);
        // self launch
        dimensions.addDimension(DIMENSION_SELF_LAUNCH_TOP1_TYPE);

        // 构造度量
        MeasureSet measures = MeasureSet.create();
        // Every measure key that doCommit sets must appear in this set, since the record is
        // committed against this schema.
        measures.addMeasure(MEASURE_TOTAL_TIME);
        measures.addMeasure(MEASURE_THREAD_NUM);
        measures.addMeasure(MEASURE_TOTAL_JIFFIES);
        measures.addMeasure(MEASURE_TOP1_THREAD_JIFFIES);
        measures.addMeasure(MEASURE_TOP2_THREAD_JIFFIES);
        measures.addMeasure(MEASURE_TOP3_THREAD_JIFFIES);
        measures.addMeasure(MEASURE_TOP4_THREAD_JIFFIES);
        measures.addMeasure(MEASURE_TOP5_THREAD_JIFFIES);
        measures.addMeasure(MEASURE_TOP6_THREAD_JIFFIES);
        measures.addMeasure(MEASURE_TOP7_THREAD_JIFFIES);
        measures.addMeasure(MEASURE_TOP8_THREAD_JIFFIES);
        // wakelock
        measures.addMeasure(MEASURE_WAKELOCK_TOTAL_TIME);
        measures.addMeasure(MEASURE_WAKELOCK_TOTAL_COUNT);
        measures.addMeasure(VALUE_WAKELOCK_TIME_TOP1_TIME);
        measures.addMeasure(VALUE_WAKELOCK_TIME_TOP2_TIME);
        measures.addMeasure(VALUE_WAKELOCK_COUNT_TOP1_COUNT);
        measures.addMeasure(VALUE_WAKELOCK_COUNT_TOP2_COUNT);
        measures.addMeasure(VALUE_WAKELOCK_WORKING_TOP1_TIME);
        // alarm count
        measures.addMeasure(MEASURE_ALARM_TOTAL_COUNT);
        measures.addMeasure(MEASURE_ALARM_TOTAL_TRACE_COUNT);
        measures.addMeasure(VALUE_ALARM_COUNT_TOP1_COUNT);
        measures.addMeasure(VALUE_ALARM_COUNT_TOP2_COUNT);
        // wifi/bluetooth/location scan count
        measures.addMeasure(MEASURE_WIFI_TOTAL_SCAN_COUNT);
        measures.addMeasure(MEASURE_WIFI_TOTAL_QUERY_COUNT);
        measures.addMeasure(MEASURE_MAX_CONTINUES_NET_COUNT);
        measures.addMeasure(MEASURE_BT_TOTAL_REG_COUNT);
        measures.addMeasure(MEASURE_BT_TOTAL_SCAN_COUNT);
        measures.addMeasure(MEASURE_BT_TOTAL_DISCOVERY_COUNT);
        measures.addMeasure(MEASURE_LOC_TOTAL_SCAN_COUNT);
        // data size
        measures.addMeasure(MEASURE_WIFI_RX);
        measures.addMeasure(MEASURE_WIFI_TX);
        measures.addMeasure(MEASURE_OTHER_RX);
        measures.addMeasure(MEASURE_OTHER_TX);
        measures.addMeasure(MEASURE_RPC_COUNTS);
        measures.addMeasure(MEASURE_PUSH_COUNTS);
        // ratios
        measures.addMeasure(MEASURE_APP_FG_RATIO);
        measures.addMeasure(MEASURE_APP_BG_RATIO);
        measures.addMeasure(MEASURE_APP_FG_SRV_RATIO);
        measures.addMeasure(MEASURE_DEV_CHARGING_RATIO);
        measures.addMeasure(MEASURE_DEV_UNCHARGING_RATIO);
        measures.addMeasure(MEASURE_DEV_SCREEN_OFF_RATIO);
        measures.addMeasure(MEASURE_DEV_LOW_ENERGY_RATIO);
        // self launch
        measures.addMeasure(MEASURE_SELF_LAUNCH_STAT_START_TIME);
        measures.addMeasure(MEASURE_SELF_LAUNCH_STAT_TIME);
        measures.addMeasure(MEASURE_SELF_LAUNCH_COUNT);
        measures.addMeasure(DIMENSION_SELF_LAUNCH_TOP1_COUNT);
        // 注册统计消息
        statistics.register(MODULE, MONITOR_POINT, dimensions, measures);
        sIsRegistered = true;
    }

    /**
     * Error commit whose rule defaults to RULE_GENERAL; type becomes the errType dimension.
     */
    public static void commitErrorStats(PowerStatsModel stat, String type) {
        doCommit(stat, TYPE_ERROR, type, RULE_GENERAL);
    }

    /**
     * Error commit with a caller-chosen rule, such as RULE_HW or RULE_SCREEN_ON.
     */
    public static void commitErrorStats(PowerStatsModel stat, String type, String rule) {
        doCommit(stat, TYPE_ERROR, type, rule);
    }

    /**
     * Normal commit: errType and ruleType are sent as empty strings rather than left unset.
     */
    public static void commitNormalStats(PowerStatsModel stat) {
        doCommit(stat, TYPE_NORMAL, "", "");
    }

    /**
     * Builds one dimension set and one measure set from the model, then commits them as one
     * record; it returns early with nothing sent when registration never completed, the model is
     * null or the artifact is gone.
     */
    private static void doCommit(PowerStatsModel stat, String type, String errType, String rule) {
        if (!sIsRegistered) {
            return;
        }
        if (null == stat) {
            return;
        }
        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        if (null == statistics) {
            return;
        }
        // 构造维度
        DimensionValueSet dimensionValues = DimensionValueSet.create();
        dimensionValues.setValue(DIMENSION_VERSION, PowerStatsModel.version);
        dimensionValues.setValue(DIMENSION_STATS_TYPE, type);
        dimensionValues.setValue(DIMENSION_STATS_ERR_TYPE, errType);
        // Booleans are encoded as the strings "1" and "0" because dimension values here are
        // strings.
        dimensionValues.setValue(DIMENSION_IS_BG, stat.isBg ? "1" : "0");
        dimensionValues.setValue(DIMENSION_BG_ID, stat.bgId);
        dimensionValues.setValue(DIMENSION_STATS_RULE_TYPE, rule);
        // The provider is read on each commit, so the low-power value reflects the switch at
        // commit time, not at collection time.
        HealthSwitchProvider provider = HealthSwitch.getSwitchProvider();
        dimensionValues.setValue(DIMENSION_LOW_POWER, provider != null && provider.isEnableLowPowerMode() ? "1" : "0");
        dimensionValues.setValue(DIMENSION_PROC_NAME, stat.procName);
        //last stack
        dimensionValues.setValue(DIMENSION_WIFI_LAST_STACK, stat.wifiLastStack);
        dimensionValues.setValue(DIMENSION_BT_LAST_STACK, stat.bluetoothLastStack);
        // 构造度量值
        MeasureValueSet measureSet = MeasureValueSet.create();
        measureSet.setValue(MEASURE_TOTAL_TIME, stat.duringMills);
        measureSet.setValue(MEASURE_THREAD_NUM, stat.threadNum);
        measureSet.setValue(MEASURE_TOTAL_JIFFIES, stat.procTotalJiffies);
        measureSet.setValue(MEASURE_WAKELOCK_TOTAL_TIME, stat.totalWakeLockTime);
        measureSet.setValue(MEASURE_WAKELOCK_TOTAL_COUNT, stat.totalWakeLockCount);
        // The list is dereferenced without a null check, so the model must supply a non-null list.
        // Only the first two entries are read, and a null entry leaves that rank unset: for [a,
        // null, c], rank 1 gets a, rank 2 stays empty and c is ignored.
        List<PowerStatsModel.WakelockStat> wakeLockTimes = stat.wakelockTimeStatList;
        for (int i = 0; i < Math.min(wakeLockTimes.size(), 2); i++) {
            PowerStatsModel.WakelockStat wakeLock = wakeLockTimes.get(i);
            if (null != wakeLock) {
                dimensionValues.setValue(DIMENSION_WAKELOCK_TIME_STACKS[i], wakeLock.wakelockStack);
                dimensionValues.setValue(DIMENSION_WAKELOCK_TIME_TAGS[i], wakeLock.wakelockTag);
                measureSet.setValue(VALUE_WAKELOCK_TIME_TIMES[i], wakeLock.wakelockTime);
            }
        }
        // Count-ranked wakelocks follow the same rules as the time-ranked loop but commit
        // wakelockCount instead of wakelockTime.
        List<PowerStatsModel.WakelockStat> wakeLockCounts = stat.wakelockCountStatList;
        for (int i = 0; i < Math.min(wakeLockCounts.size(), 2); i++) {
            PowerStatsModel.WakelockStat wakeLock = wakeLockCounts.get(i);
            if (null != wakeLock) {
                dimensionValues.setValue(DIMENSION_WAKELOCK_COUNT_STACKS[i], wakeLock.wakelockStack);
                dimensionValues.setValue(DIMENSION_WAKELOCK_COUNT_TAGS[i], wakeLock.wakelockTag);
                measureSet.setValue(VALUE_WAKELOCK_COUNT_COUNTS[i], wakeLock.wakelockCount);
            }
        }
        // Only the top working wakelock is committed; the list must be non-null, and an empty list
        // leaves all three working keys unset.
        List<PowerStatsModel.WakelockStat> workingWakelockTimeStatList = stat.workingWakelockTimeStatList;
        if (workingWakelockTimeStatList.size() > 0) {
            PowerStatsModel.WakelockStat wakeLock = workingWakelockTimeStatList.get(0);
            if (null != wakeLock) {
                dimensionValues.setValue(DIMENSION_WAKELOCK_WORKING_TOP1_STACK, wakeLock.wakelockStack);
                dimensionValues.setValue(DIMENSION_WAKELOCK_WORKING_TOP1_TAG, wakeLock.wakelockTag);
                measureSet.setValue(VALUE_WAKELOCK_WORKING_TOP1_TIME, wakeLock.wakelockTime);
            }
        }
        measureSet.setValue(MEASURE_ALARM_TOTAL_COUNT, stat.totalAlarmCount);
        measureSet.setValue(MEASURE_ALARM_TOTAL_TRACE_COUNT, stat.totalAlarmTraceCount);
        // Alarm list handling matches the wakelock loops: non-null list required, at most two
        // entries, null entries skipped.
        List<PowerStatsModel.AlarmStat> alarms = stat.alarmStatList;
        for (int i = 0; i < Math.min(alarms.size(), 2); i++) {
            PowerStatsModel.AlarmStat alarm = alarms.get(i);
            if (null != alarm) {
                dimensionValues.setValue(DIMENSION_ALARM_COUNT_STACKS[i], alarm.alarmStack);
                measureSet.setValue(VALUE_ALARM_COUNT_COUNTS[i], alarm.alarmCount);
            }
        }
        measureSet.setValue(MEASURE_WIFI_TOTAL_SCAN_COUNT, stat.wifiScanCount);
        measureSet.setValue(MEASURE_WIFI_TOTAL_QUERY_COUNT, stat.wifiQueryCount);
        measureSet.setValue(MEASURE_BT_TOTAL_REG_COUNT, stat.bluetoothRegsCount);
        measureSet.setValue(MEASURE_BT_TOTAL_SCAN_COUNT, stat.bluetoothScanCount);
        measureSet.setValue(MEASURE_BT_TOTAL_DISCOVERY_COUNT, stat.bluetoothDiscCount);
        measureSet.setValue(MEASURE_LOC_TOTAL_SCAN_COUNT, stat.locationScanCount);
        measureSet.setValue(MEASURE_WIFI_RX, stat.wifiRxBytes);
        measureSet.setValue(MEASURE_WIFI_TX, stat.wifiTxBytes);
        // Mobile rx/tx bytes are committed under the "other" measure names.
        measureSet.setValue(MEASURE_OTHER_RX, stat.mobileRxBytes);
        measureSet.setValue(MEASURE_OTHER_TX, stat.mobileTxBytes);
        measureSet.setValue(MEASURE_RPC_COUNTS, stat.totalRpcCounts);
        measureSet.setValue(MEASURE_PUSH_COUNTS, stat.totalPushCounts);
        measureSet.setValue(MEASURE_MAX_CONTINUES_NET_COUNT, stat.maxContinuesNetCounts);
        measureSet.setValue(MEASURE_APP_FG_RATIO, stat.appFgRatio);
        measureSet.setValue(MEASURE_APP_BG_RATIO, stat.appBgRatio);
        measureSet.setValue(MEASURE_APP_FG_SRV_RATIO, stat.appFgSrvRatio);
        measureSet.setValue(MEASURE_DEV_CHARGING_RATIO, stat.devChargingRatio);
        measureSet.setValue(MEASURE_DEV_UNCHARGING_RATIO, stat.devUnChargingRatio);
        measureSet.setValue(MEASURE_DEV_SCREEN_OFF_RATIO, stat.devScreenOffRatio);
        measureSet.setValue(MEASURE_DEV_LOW_ENERGY_RATIO, stat.devLowEnergyRatio);
        measureSet.setValue(MEASURE_SELF_LAUNCH_STAT_START_TIME, stat.launchStatStartTime);
        measureSet.setValue(MEASURE_SELF_LAUNCH_STAT_TIME, stat.launchStatMills);
        measureSet.setValue(MEASURE_SELF_LAUNCH_COUNT, stat.launchCounts);
        List<PowerStatsModel.LaunchTypeStat> launchTypeStatList = stat.launchTypeStatList;
        // Unlike the wakelock, alarm and thread lists, this list may be null; either null or empty
        // leaves the top launch type and its count unset.
        if (launchTypeStatList != null && launchTypeStatList.size() > 0) {
            PowerStatsModel.LaunchTypeStat typeStat = launchTypeStatList.get(0);
            if (typeStat != null) {
                dimensionValues.setValue(DIMENSION_SELF_LAUNCH_TOP1_TYPE, typeStat.launchType);
                measureSet.setValue(DIMENSION_SELF_LAUNCH_TOP1_COUNT, typeStat.count);
            }
        }
        List<PowerStatsModel.ThreadJiffiesStat> stats = stat.threadJiffiesStatList;
        // Up to eight threads, by list order, fill rank keys one to eight; with three threads only
        // ranks one to three are set, and the rest stay absent from the record.
        for (int i = 0; i < Math.min(stats.size(), 8); i++) {
            PowerStatsModel.ThreadJiffiesStat st = stats.get(i);
            if (null != st) {
                dimensionValues.setValue(DIMENSION_THREAD_NAMES[i], st.threadName);
                measureSet.setValue(DIMENSION_THREAD_JIFFIES[i], st.threadTotalJiffies);
            }
        }
        // Any exception thrown by commit is caught and dropped, so the caller returns normally and
        // that record is not sent.
        try {
            statistics.commit(MODULE, MONITOR_POINT, dimensionValues, measureSet);
        } catch (Exception e) {
        }
    }
}
