/*
 * Decides whether one sampled power metric is over its limit and, if so, records a stats entry and
 * can raise a health warning. A caller passes a CheckData, and handle fetches a PowerStatsModel
 * through getStatsModel and tests isOverHeat. It then reports the model through an IPowerStats
 * instance. When robot warnings are switched on, it grades the data as error, warn or default and
 * sends WarnerContainer a map of type, level, time, value and info. Subclasses supply the
 * thresholds, type names and model dumps. Per-level window stamps in a concurrent map limit
 * warnings to one per level per statistics window.
 */
package com.alibaba.doraemon.impl.health.Statistics.checker;

import android.text.TextUtils;

import com.alibaba.doraemon.health.HealthSwitch;
import com.alibaba.doraemon.impl.health.Statistics.WarnerContainer;
import com.alibaba.doraemon.impl.health.Statistics.power.PowerReporter;
import com.alibaba.doraemon.impl.health.Statistics.stats.IPowerStats;
import com.alibaba.doraemon.impl.health.Statistics.stats.PowerStatsImpl;
import com.alibaba.doraemon.impl.health.Statistics.stats.PowerStatsModel;
import com.alibaba.doraemon.impl.health.utils.HealthLogUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

abstract class AbstractFeatureChecker<T> {

    /**
     * Maps a warn level to the statStartMills of the last window warned at that level.
     * shouldReport compares against it, so repeated checks within the same window do not notify
     * again. It is held per instance, so separate checker objects keep separate stamps.
     */
    private Map<String, Long> mLastWarnWindowStartStamp = new ConcurrentHashMap<>();

    private static final String WARN_TYPE_KEY = "type";
    private static final String WARN_LEVEL_KEY = "level";
    private static final String WARN_TIME_KEY = "time";
    private static final String WARN_VALUE_KEY = "value";
    private static final String WARN_INFO_KEY = "info";
    /**
     * Level used when neither isError nor isWarn holds. It still goes through notifyPowerWarn and
     * gets its own dedup stamp in the map.
     */
    public static final String WARN_LEVEL_DEF = "";
    public static final String WARN_LEVEL_WARN = "warn";
    public static final String WARN_LEVEL_ERROR = "error";

    protected static final String WARN_TYPE_LAUNCH = "Launch";
    protected static final String WARN_TYPE_TRAFFIC = "Traffic";
    protected static final String WARN_TYPE_THREAD = "Thread";
    protected static final String WARN_TYPE_ALARM = "Alarm";
    protected static final String WARN_TYPE_WAKELOCK = "Wakelock";
    protected static final String WARN_TYPE_BLUETOOTH = "Bluetooth";
    protected static final String WARN_TYPE_LWP = "Lwp";
    protected static final String WARN_TYPE_WIFI = "Wifi";

    /**
     * Combined type-and-rule labels are written under the "type" key of warning maps and into
     * logs. Each subclass returns one of them from getTypeAndRule.
     */
    protected static final String TYPE_RULE_LAUNCH_HW = WARN_TYPE_LAUNCH+"_hw";
    protected static final String TYPE_RULE_TRAFFIC_GENERAL = WARN_TYPE_TRAFFIC+"_general";
    protected static final String TYPE_RULE_THREAD_HW = WARN_TYPE_THREAD+"_hw";
    protected static final String TYPE_RULE_ALARM_GENERAL = WARN_TYPE_ALARM+"_general";
    protected static final String TYPE_RULE_ALARM_HW = WARN_TYPE_ALARM+"_hw";
    protected static final String TYPE_RULE_WAKELOCK_HW_SCREEN_ON = WARN_TYPE_WAKELOCK+"_hw_screen_on";//亮屏
    protected static final String TYPE_RULE_WAKELOCK_GENERAL = WARN_TYPE_WAKELOCK+"_general";
    protected static final String TYPE_RULE_BLUETOOTH_GENERAL = WARN_TYPE_BLUETOOTH+"_general";//扫描次数
    protected static final String TYPE_RULE_LWP_HW = WARN_TYPE_LWP+"_hw";
    protected static final String TYPE_RULE_WIFI_GENERAL = WARN_TYPE_WIFI + "_general";

    /**
     * Read once when the instance is built, so later changes to the switch provider do not affect
     * an existing checker. It is false when no provider is set.
     */
    protected final boolean isEnableRobotWarn =
            HealthSwitch.getSwitchProvider() != null &&
                    HealthSwitch.getSwitchProvider().isEnablePowerExceptionRobotWarn();

    private IPowerStats mPowerStats;

    public AbstractFeatureChecker() {
        mPowerStats = new PowerStatsImpl();
    }

    /**
     * Entry point when the caller has no model. It builds one through getStatsModel, which returns
     * null here unless a subclass overrides it. A null model still allows a warning but makes
     * reportStat do nothing.
     */
    public void handle(CheckData<T> checkData, PowerReporter reporter){
        if(null == checkData || null == reporter) return;
        handle(checkData,reporter, getStatsModel(checkData,reporter));
    }

    /**
     * The overheat gate comes first, so nothing is logged or reported for normal values. The stat
     * is reported whatever the robot switch says, while the stack and the warning follow only when
     * the switch is on.
     */
    public void handle(CheckData<T> checkData, PowerReporter reporter, PowerStatsModel model){
        if (null == checkData || null == reporter || !isOverHeat(checkData)) {
            return;
        }
        HealthLogUtil.log("PowerChecker", "onCheck %s overheat: value = %s, duringMills = %s", getTypeAndRule(), checkData.value, checkData.duringMills);
        reportStat(model);
        if (!isEnableRobotWarn) {
            return;
        }

        // The stack is stored on the data for whoever holds it; the warning map built below does
        // not include it.
        checkData.setStack(getStack(model));

        final String warnLevel = getWarnLevel(checkData);
        notifyPowerWarn(
                warnLevel,
                getAlarmInfo(warnLevel, checkData.duringMills,
                        getAlarmValue(checkData.value),
                        getAlarmInfo(model)),
                checkData.statStartMills);
    }

    /**
     * Error is tested before warn, so a value past both thresholds is graded error. With warn at
     * 10 and error at 20, a value of 25 yields "error", 15 yields "warn", and 5 yields the empty
     * default.
     */
    protected String getWarnLevel(CheckData<T> checkData) {
        if(isError(checkData)){
            return AbstractFeatureChecker.WARN_LEVEL_ERROR;
        }
        if(isWarn(checkData)){
            return AbstractFeatureChecker.WARN_LEVEL_WARN;
        }
        return AbstractFeatureChecker.WARN_LEVEL_DEF;
    }

    protected PowerStatsModel getStatsModel(CheckData<T> data,PowerReporter reporter) {
        return null;
    }

    /**
     * True when the key contains any list entry as a substring; for example, key
     * "com.example.pkg.Receiver" matches entry "com.example.pkg". It is false for an empty key or
     * for an empty or absent list.
     */
    protected boolean isInWhiteList(final String alarmKey) {
        if (TextUtils.isEmpty(alarmKey)) {
            return false;
        }
        final HashSet<String> whiteList = getWhiteList();
        if ((whiteList == null) || (whiteList.size() == 0)) {
            return false;
        }

        for (final String white : whiteList) {
            if (alarmKey.contains(white)) {
                return true;
            }
        }
        return false;
    }

    protected HashSet<String> getWhiteList() {
        return null;
    }

    protected abstract boolean isOverHeat(CheckData<T> checkData);

    protected abstract boolean isWarn(CheckData<T> checkData);

    protected abstract boolean isError(CheckData<T> checkData);

    /**
     * Code passed to WarnerContainer.notifyHealthWarn with every warning this checker sends.
     * Subclasses may override it.
     */
    protected int getWarnCode() {
        return 61;
    }

    protected String getStack(PowerStatsModel model) {
        return null;
    }

    protected abstract String getType();

    protected String getRule(){
        return "general";
    }

    protected abstract String getTypeAndRule();

    /**
     * Skipped when no model was produced, so a subclass that keeps the null getStatsModel never
     * reports stats.
     */
    protected void reportStat(PowerStatsModel model) {
        if (mPowerStats != null && model != null) {
            mPowerStats.reportErrPowerStats(true, getType(), getRule(), model);
        }
    }

    protected String getAlarmValue(T t) {
        return String.valueOf(t);
    }

    protected Map<String, String> getAlarmInfo(final String level, final long duringMills, final String value, final String info) {
        Map<String, String> data = new HashMap<>(5);
        data.put(WARN_TYPE_KEY, getTypeAndRule());
        data.put(WARN_LEVEL_KEY, level);
        // Duration in minutes to two decimals: 90000 ms gives 90000/60000 = 1.50, stored as
        // "1.50min". String.format uses the default locale, so the decimal separator can differ.
        data.put(WARN_TIME_KEY, String.format("%.2f", (duringMills /(float)( 60*1000)))+"min");
        // Empty value or info strings are left out of the map rather than stored as empty entries.
        if (!TextUtils.isEmpty(value)) {
            data.put(WARN_VALUE_KEY, value);
        }
        if (!TextUtils.isEmpty(info)) {
            data.put(WARN_INFO_KEY, info);
        }
        return data;
    }

    protected String getAlarmInfo(PowerStatsModel model) {
        return "";
    }

    /**
     * Reports when this level has never warned, or when its last warning came from a different
     * window start. The same level in the same window is suppressed, while a different level in
     * that window still goes out.
     */
    protected boolean shouldReport(String level, long statStartMills){
        Long lastStamp = mLastWarnWindowStartStamp.get(level);
        return null == lastStamp || !lastStamp.equals(statStartMills);
    }

    /**
     * The stamp is recorded only after notifying, so a null info map neither warns nor uses up the
     * window.
     */
    protected void notifyPowerWarn(String level, Map<String, String> info, long statStartMills) {
        if (info == null) {
            return;
        }
        if (shouldReport(level, statStartMills)){
            WarnerContainer.notifyHealthWarn(getWarnCode(), info);
            mLastWarnWindowStartStamp.put(level, statStartMills);
        }
    }

    /**
     * Input to one check: the measured value, the length of the measured span in ms, the window
     * start used for dedup, and a stack filled in by handle. Every setter except setStack returns
     * this, so calls can be chained.
     */
    public static class CheckData<T> {
        public T value;
        public long duringMills;
        public long statStartMills;
        public String stack;

        public CheckData(T t){
            value = t;
        }

        public CheckData<T> setValue(T t){
            value = t;
            return this;
        }

        public CheckData<T> setDuringMills(long duringMills){
            this.duringMills = duringMills;
            return this;
        }

        public CheckData<T> setStatStartMills(long statStartMills){
            this.statStartMills = statStartMills;
            return this;
        }

        public void setStack(String stack) {
            this.stack = stack;
        }
    }
}
