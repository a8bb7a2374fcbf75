/*
 * Runs the power monitor's checks. Each method wraps one feature's figure in a CheckData that
 * carries the value, the window length and the window start, and passes it with the shared
 * PowerReporter to that rule's checker. Launch, traffic, thread, screen-off and screen-on
 * wake-lock checks take their window from the caller. The others measure it from the reporter's
 * stat start to now. Only launch and traffic pass a stats model.
 */
package com.alibaba.doraemon.impl.health.Statistics.checker;

import android.os.SystemClock;

import com.alibaba.doraemon.impl.health.Statistics.feature.AlarmMonitorFeature;
import com.alibaba.doraemon.impl.health.Statistics.feature.AppStatMonitorFeature;
import com.alibaba.doraemon.impl.health.Statistics.feature.BlueToothMonitorFeature;
import com.alibaba.doraemon.impl.health.Statistics.feature.DeviceStatMonitorFeature;
import com.alibaba.doraemon.impl.health.Statistics.feature.LaunchMonitorFeature;
import com.alibaba.doraemon.impl.health.Statistics.feature.ThreadMonitorFeature;
import com.alibaba.doraemon.impl.health.Statistics.feature.WakeLockMonitorFeature;
import com.alibaba.doraemon.impl.health.Statistics.feature.WifiMonitorFeature;
import com.alibaba.doraemon.impl.health.Statistics.feature.utils.AppStats;
import com.alibaba.doraemon.impl.health.Statistics.power.PowerReporter;
import com.alibaba.doraemon.impl.health.Statistics.stats.PowerStatsModel;

import java.util.List;

/**
 * Runs each power check over one stat window: it wraps the window's figure in a CheckData and
 * hands it to the checker of that rule, with the reporter that dumps the stats.
 */
public class PowerChecker implements IPowerChecker {

    /**
     * Gives the window start and dumps of the collected stats to the checkers.
     */
    private final PowerReporter mReporter;
    /**
     * One checker per rule, kept for this object's lifetime, so any state a checker holds, such as
     * the launch warn cache, lasts across windows.
     */
    private final LaunchHwChecker mLaunchChecker = new LaunchHwChecker();
    private final TrafficGeneralChecker mTrafficChecker = new TrafficGeneralChecker();
    private final ThreadHwChecker mThreadChecker = new ThreadHwChecker();
    private final AlarmGeneralChecker mAlarmChecker = new AlarmGeneralChecker();
    private final AlarmHwChecker mAlarmScreenOffChecker = new AlarmHwChecker();
    private final WakelockGeneralChecker mWakelockChecker = new WakelockGeneralChecker();
    private final WakelockHwScreenOnChecker mWakelockScreenOnChecker = new WakelockHwScreenOnChecker();
    private final BluetoothGeneralChecker mBluetoothChecker = new BluetoothGeneralChecker();
    private final LwpHwChecker mLwpChecker = new LwpHwChecker();
    private final WifiGeneralChecker mWifiChecker = new WifiGeneralChecker();

    public PowerChecker(PowerReporter reporter) {
        mReporter = reporter;
    }

    private long statStart() {
        return mReporter.getStatStart();
    }

    /**
     * Window length so far on the elapsedRealtime clock, which keeps counting in deep sleep; e.g.
     * a start of 1,000,000 and a now of 1,600,000 give 600,000 ms.
     */
    private long during() {
        return SystemClock.elapsedRealtime() - statStart();
    }

    @Override
    public void checkLaunchCount(LaunchMonitorFeature.LaunchSnapshot snapshot) {
        // Uses the snapshot's own duration and start rather than the reporter's, and attaches only
        // the launch feature's stats sections.
        mLaunchChecker.handle(new AbstractFeatureChecker.CheckData<>(snapshot.count)
                        .setDuringMills(snapshot.duringMills).setStatStartMills(snapshot.statStartMills),
                mReporter, mReporter.dumpSections(LaunchMonitorFeature.class));
    }

    @Override
    public void checkTraffic(long statStartTime, long duringMills, long rxBytes, long rxPackets, long txBytes,
                             long txPackets, AppStats stats) {
        // All sections are dumped, then the app stats are added when present; the checked value is
        // total bytes, so rx 3,000,000 plus tx 1,000,000 checks 4,000,000.
        PowerStatsModel model = mReporter.dumpSections();
        if (stats != null) {
            stats.dumpTo(model);
        }
        mTrafficChecker.handle(new AbstractFeatureChecker.CheckData<>(rxBytes + txBytes)
                .setDuringMills(duringMills).setStatStartMills(statStartTime), mReporter, model);
    }

    @Override
    public void checkLongTimeThread(long statStartTime, long duringMills,
                                    List<ThreadMonitorFeature.JiffiesSnapshot.ThreadJiffiesEntry> list) {
        // Only the first entry is checked, so the caller must put the busiest thread first; a null
        // or empty list means nothing is checked.
        if (list == null || list.isEmpty()) {
            return;
        }
        // No stats model is passed here because ThreadHwChecker dumps the thread sections itself.
        mThreadChecker.handle(new AbstractFeatureChecker.CheckData<>(list.get(0))
                .setDuringMills(duringMills).setStatStartMills(statStartTime), mReporter);
    }

    @Override
    public void checkAlarm(AppStatMonitorFeature appStatMonitor, DeviceStatMonitorFeature deviceStatMonitor,
                           AlarmMonitorFeature alarmMonitor) {
        // The alarm count is wrapped in AlarmCheckData and measured over the window from the
        // reporter's start to now.
        mAlarmChecker.handle(new AbstractFeatureChecker.CheckData<>(
                new AlarmBaseChecker.AlarmCheckData(alarmMonitor.getCount()))
                .setDuringMills(during())
                .setStatStartMills(statStart()), mReporter);
    }

    /**
     * count is the screen-off time of the window (ms) and alarm the alarms set in it.
     */
    @Override
    public void checkAlarmOfScreenOff(long count, int alarm, long statStartTime) {
        // Here the duration is the screen-off time, not wall time: 12 alarms with count 600,000
        // means 12 alarms in ten minutes of screen off.
        mAlarmScreenOffChecker.handle(new AbstractFeatureChecker.CheckData<>(new AlarmBaseChecker.AlarmCheckData(alarm))
                .setDuringMills(count).setStatStartMills(statStartTime), mReporter);
    }

    @Override
    public void checkWakelock(AppStatMonitorFeature appStatMonitor, DeviceStatMonitorFeature deviceStatMonitor,
                              WakeLockMonitorFeature wakeLockMonitor) {
        // Held time is computed up to this moment, over the reporter's window.
        mWakelockChecker.handle(new AbstractFeatureChecker.CheckData<>(
                wakeLockMonitor.getHeldTime(SystemClock.elapsedRealtime()))
                .setDuringMills(during()).setStatStartMills(statStart()), mReporter);
    }

    @Override
    public void checkBlueTooth(AppStatMonitorFeature appStatMonitor, DeviceStatMonitorFeature deviceStatMonitor,
                               BlueToothMonitorFeature blueToothMonitor) {
        mBluetoothChecker.handle(new AbstractFeatureChecker.CheckData<>(blueToothMonitor.getScanCount())
                .setDuringMills(during())
                .setStatStartMills(statStart()), mReporter);
    }

    @Override
    public void reportLwpConnOverHeat(long totalCount, long duringMills) {
        // Mixes the caller's duration with the reporter's window start.
        mLwpChecker.handle(new AbstractFeatureChecker.CheckData<>(totalCount)
                .setDuringMills(duringMills).setStatStartMills(statStart()), mReporter);
    }

    @Override
    public void clearLaunchCheckerCache() {
        // Clears only the launch checker's warn cache; no other checker's state is touched.
        mLaunchChecker.clearWarnCache();
    }

    @Override
    public void checkWakelockOfScreenOn(long statStartTime, long duringMills, long heldTimeLastTwoMin) {
        // The value is wake-lock held time over the last two minutes, while the duration is the
        // caller's window.
        mWakelockScreenOnChecker.handle(new AbstractFeatureChecker.CheckData<>(heldTimeLastTwoMin)
                .setDuringMills(duringMills).setStatStartMills(statStartTime), mReporter);
    }

    @Override
    public void checkWifi(AppStatMonitorFeature appStatMonitor, DeviceStatMonitorFeature deviceStatMonitor,
                          WifiMonitorFeature wifiMonitor) {
        // Wifi scans use the same reporter-based window as alarms and Bluetooth.
        mWifiChecker.handle(new AbstractFeatureChecker.CheckData<>(wifiMonitor.getScanCount())
                .setDuringMills(during())
                .setStatStartMills(statStart()), mReporter);
    }
}
