/*
 * Declares one check per monitored power feature. Each takes either raw counters with a window
 * start and duration, or the monitor feature objects that hold them.
 */
package com.alibaba.doraemon.impl.health.Statistics.checker;

import com.alibaba.doraemon.impl.health.Statistics.feature.AlarmMonitorFeature;
import com.alibaba.doraemon.impl.health.Statistics.feature.AppStatMonitorFeature;
import com.alibaba.doraemon.impl.health.Statistics.feature.BlueToothMonitorFeature;
import com.alibaba.doraemon.impl.health.Statistics.feature.DeviceStatMonitorFeature;
import com.alibaba.doraemon.impl.health.Statistics.feature.LaunchMonitorFeature;
import com.alibaba.doraemon.impl.health.Statistics.feature.ThreadMonitorFeature;
import com.alibaba.doraemon.impl.health.Statistics.feature.WakeLockMonitorFeature;
import com.alibaba.doraemon.impl.health.Statistics.feature.WifiMonitorFeature;
import com.alibaba.doraemon.impl.health.Statistics.feature.utils.AppStats;

import java.util.List;

public interface IPowerChecker {
    void checkLaunchCount(LaunchMonitorFeature.LaunchSnapshot snapshot);

    /**
     * Traffic arrives as separate received and transmitted byte and packet totals, together with
     * an AppStats snapshot.
     */
    void checkTraffic(long statStartTime, long duringMills, long rxBytes, long rxPackets, long txBytes,
                      long txPackets, AppStats stats);

    void checkLongTimeThread(long statStartTime, long duringMills, List<ThreadMonitorFeature.JiffiesSnapshot.ThreadJiffiesEntry> list);

    /**
     * These feature checks also receive the app and device stat monitors next to the feature
     * monitor, so an implementation can relate feature counts to app and device state.
     */
    void checkAlarm(AppStatMonitorFeature appStatMonitor, DeviceStatMonitorFeature deviceStatMonitor, AlarmMonitorFeature alarmMonitor);

    void checkAlarmOfScreenOff(long count, int alarm, long statStartTime);

    void checkWakelock(AppStatMonitorFeature appStatMonitor, DeviceStatMonitorFeature deviceStatMonitor, WakeLockMonitorFeature wakeLockMonitor);

    void checkBlueTooth(AppStatMonitorFeature appStatMonitor, DeviceStatMonitorFeature deviceStatMonitor, BlueToothMonitorFeature blueToothMonitor);

    void reportLwpConnOverHeat(long totalCount, long duringMills);

    void clearLaunchCheckerCache();

    void checkWakelockOfScreenOn(long statStartTime, long duringMills, long heldTimeLastTwoMin);

    void checkWifi(AppStatMonitorFeature appStatMonitor, DeviceStatMonitorFeature deviceStatMonitor, WifiMonitorFeature wifiMonitor);
}
