/*
 * Carries the figures of one power stat window as public fields that monitor features fill section
 * by section: thread time, wakelocks, alarms, scans, traffic, app and device ratios, and launches.
 * The list fields start empty rather than null, so features can append and the dump methods can
 * iterate without checks. The dump methods render single sections as short comma-separated text.
 */
package com.alibaba.doraemon.impl.health.Statistics.stats;

import java.util.ArrayList;
import java.util.List;

/**
 * The figures of one power stat window, filled by the monitor features that a dump names. Times
 * are in milliseconds, ratios in 0..1.
 */
public class PowerStatsModel {
    /**
     * Static and shared by all models, so a change here shows in every instance.
     */
    public static String version = "1";

    public boolean isBg;
    public String bgId;
    public String procName;
    public long duringMills;

    public long threadNum;
    public long procTotalJiffies;
    public List<ThreadJiffiesStat> threadJiffiesStatList = new ArrayList<>();

    public long totalWakeLockTime;
    public long totalWakeLockCount;
    public List<WakelockStat> wakelockTimeStatList = new ArrayList<>();
    public List<WakelockStat> wakelockCountStatList = new ArrayList<>();
    public List<WakelockStat> workingWakelockTimeStatList = new ArrayList<>();

    public int totalAlarmCount;
    public long totalAlarmTraceCount;
    public List<AlarmStat> alarmStatList = new ArrayList<>();

    public long wifiScanCount;
    public long wifiQueryCount;
    public String wifiLastStack;
    public long bluetoothRegsCount;
    public long bluetoothScanCount;
    public long bluetoothDiscCount;
    public String bluetoothLastStack;
    public long locationScanCount;

    public long wifiRxBytes;
    public long wifiTxBytes;
    public long mobileRxBytes;
    public long mobileTxBytes;
    public long totalRpcCounts;
    public long totalPushCounts;
    public long maxContinuesNetCounts;

    public double appFgRatio;
    public double appBgRatio;
    public double appFgSrvRatio;
    public double devChargingRatio;
    public double devUnChargingRatio;
    public double devScreenOffRatio;
    public double devLowEnergyRatio;

    public long launchStatStartTime;
    public long launchStatMills;
    public long launchCounts;
    public List<LaunchTypeStat> launchTypeStatList = new ArrayList<>();

    public static class AlarmStat {
        public String alarmStack;
        public long alarmCount;
    }

    public static class WakelockStat {
        public String wakelockStack;
        public String wakelockTag;
        public long wakelockTime;
        public long wakelockCount;
    }

    public static class LaunchTypeStat {
        public String launchType;
        public long count;
    }

    public static class ThreadJiffiesStat {
        public String threadName;
        public long threadTotalJiffies;
    }

    /**
     * Starts with the total and adds one type=count pair per entry. For example, launchCounts 3
     * with entries A=2 and B=1 gives "launchCount=3, A=2, B=1"; an empty list gives the total
     * alone.
     */
    public String dumpLaunchData() {
        StringBuilder sb = new StringBuilder("launchCount=").append(launchCounts);
        for (LaunchTypeStat stat : launchTypeStatList) {
            sb.append(", ").append(stat.launchType).append('=').append(stat.count);
        }
        return sb.toString();
    }

    /**
     * Each entry prints as count, x, then stack, so an entry of 3 with stack S adds ", 3xS"; a
     * null stack prints as null.
     */
    public String dumpAlarmData() {
        StringBuilder sb = new StringBuilder("alarmCount=").append(totalAlarmCount);
        for (AlarmStat stat : alarmStatList) {
            sb.append(", ").append(stat.alarmCount).append('x').append(stat.alarmStack);
        }
        return sb.toString();
    }

    /**
     * Only wakelockTimeStatList entries are written, as tag=time ms@stack; the count list and the
     * working list are left out.
     */
    public String dumpWakelockData() {
        StringBuilder sb = new StringBuilder("wakelockTime=").append(totalWakeLockTime)
                .append(", wakelockCount=").append(totalWakeLockCount);
        for (WakelockStat stat : wakelockTimeStatList) {
            sb.append(", ").append(stat.wakelockTag).append('=').append(stat.wakelockTime)
                    .append("ms@").append(stat.wakelockStack);
        }
        return sb.toString();
    }

    public String dumpLwpData() {
        return "maxContinuesNetCount=" + maxContinuesNetCounts;
    }

    /**
     * Joined by string concatenation, so a null bluetoothLastStack prints as the word null.
     */
    public String dumpBluetoothData() {
        return "bluetoothScan=" + bluetoothScanCount + ", regs=" + bluetoothRegsCount
                + ", disc=" + bluetoothDiscCount + ", last=" + bluetoothLastStack;
    }

    /**
     * Reports received and sent bytes per network separately; the traffic limit in
     * PowerMonitorConfig is on their sum.
     */
    public String dumpTrafficData() {
        return "wifiRx=" + wifiRxBytes + ", wifiTx=" + wifiTxBytes
                + ", mobileRx=" + mobileRxBytes + ", mobileTx=" + mobileTxBytes;
    }
}
