package com.alibaba.doraemon.impl.health.Statistics.power;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.impl.health.Statistics.checker.PowerChecker;
import com.alibaba.doraemon.impl.health.Statistics.feature.AlarmMonitorFeature;
import com.alibaba.doraemon.impl.health.Statistics.feature.BlueToothMonitorFeature;
import com.alibaba.doraemon.impl.health.Statistics.feature.LaunchMonitorFeature;
import com.alibaba.doraemon.impl.health.Statistics.feature.LwpConnectionMonitorFeature;
import com.alibaba.doraemon.impl.health.Statistics.feature.ThreadMonitorFeature.JiffiesSnapshot.ThreadJiffiesEntry;
import com.alibaba.doraemon.impl.health.Statistics.feature.WakeLockMonitorFeature;
import com.alibaba.doraemon.impl.health.Statistics.feature.WifiMonitorFeature;
import com.alibaba.mtl.appmonitor.AppMonitor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import unnamed.HealthSwitchConfig;
import unnamed.RobotAlertChannel;

@RunWith(RobolectricTestRunner.class)
public class PowerMonitorTest {
    private static final long MB = 1024 * 1024;
    private Application app;
    private List<Map<String, String>> warnings;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(HealthSwitchConfig.PREFS, 0).edit().putBoolean("power_monitor", true)
                .putBoolean("power_exception_check", true).putBoolean("power_robot_warn", true).commit();
        warnings = RobotAlertChannel.getInstance().sent;
        warnings.clear();
    }

    private List<AppMonitor.Record> records() {
        return ((AppMonitor) Doraemon.getArtifact("STATISTICS")).records;
    }

    private Set<String> dims(String name, String type) {
        Set<String> values = new TreeSet<>();
        for (AppMonitor.Record record : records()) {
            if (record.dimensions != null && type.equals(record.dimensions.getMap().get("type"))) {
                values.add(record.dimensions.getMap().get(name));
            }
        }
        return values;
    }

    private Set<String> warnedTypes() {
        Set<String> types = new TreeSet<>();
        for (Map<String, String> warning : warnings) {
            types.add(warning.get("type"));
        }
        return types;
    }

    @Test
    public void overHeatedWindowSendsStatsAndOneWarningPerRule() {
        PowerMonitor monitor = PowerMonitor.getInstance();
        long now = SystemClock.elapsedRealtime();
        monitor.getFeature(WakeLockMonitorFeature.class).onAcquire("sync", "at Sync.run", now);
        monitor.getFeature(WakeLockMonitorFeature.class).onAcquire("push", "at Push.run", now);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 60; i++) {
            monitor.getFeature(AlarmMonitorFeature.class).onAlarmSet("at Alarm.set" + i % 2);
        }
        for (int i = 0; i < 20; i++) {
            monitor.getFeature(BlueToothMonitorFeature.class).onScan("at Bt.scan");
            monitor.getFeature(WifiMonitorFeature.class).onScan("at Wifi.scan");
            monitor.getFeature(LwpConnectionMonitorFeature.class).onNetworkChanged();
        }
        for (int i = 0; i < 9; i++) {
            monitor.getFeature(LaunchMonitorFeature.class).onLaunch("alarm");
        }

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PowerMonitor.WINDOW_MILLS));

        assertEquals(new TreeSet<>(Arrays.asList("Alarm_general", "Alarm_hw", "Bluetooth_general", "Launch_hw",
                "Lwp_hw", "Wakelock_general", "Wakelock_hw_screen_on", "Wifi_general")), warnedTypes());
        assertEquals(8, warnings.size());
        assertEquals(new TreeSet<>(Arrays.asList("Alarm", "Bluetooth", "Launch", "Lwp", "Wakelock", "Wifi")),
                dims("errType", "err"));
        assertTrue(dims("ruleType", "err").containsAll(Arrays.asList("hw_screen_on", "general", "hw")));
        assertEquals(1, dims("type", "normal").size());

        // the next window holds nothing over a limit: stats only, no warning
        long later = SystemClock.elapsedRealtime();
        monitor.getFeature(WakeLockMonitorFeature.class).onRelease("sync", later);
        monitor.getFeature(WakeLockMonitorFeature.class).onRelease("push", later);
        int errors = records().size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PowerMonitor.WINDOW_MILLS));
        assertEquals(8, warnings.size());
        assertEquals(errors + 1, records().size());
    }

    @Test
    public void trafficAndThreadRulesWarnOncePerWindowAndScaleLongWindows() {
        PowerChecker checker = new PowerChecker(new PowerReporter("proc"));
        long halfHour = 30 * 60 * 1000L;
        checker.checkTraffic(1000, halfHour, 40 * MB, 1, 20 * MB, 1, null);
        checker.checkTraffic(1000, halfHour, 40 * MB, 1, 20 * MB, 1, null);
        assertEquals(1, warnings.size());
        assertEquals("60.00Mb", warnings.get(0).get("value"));
        checker.checkTraffic(2000, halfHour, 40 * MB, 1, 20 * MB, 1, null);
        assertEquals(2, warnings.size());
        // 60 MB over four hours is 15 MB an hour: under the limit
        checker.checkTraffic(3000, 8 * halfHour, 40 * MB, 1, 20 * MB, 1, null);
        assertEquals(2, warnings.size());

        checker.checkLongTimeThread(1000, halfHour, Collections.singletonList(new ThreadJiffiesEntry("idle", 10)));
        assertEquals(2, warnings.size());
        checker.checkLongTimeThread(1000, halfHour, Collections.singletonList(new ThreadJiffiesEntry("worker", 7000)));
        assertEquals("Thread_hw", warnings.get(2).get("type"));
        assertEquals("worker:7000", warnings.get(2).get("value"));
        assertEquals("warn", warnings.get(2).get("level"));
    }

    @Test
    public void lwpWarnsOnEveryCallAndErrsOnlyInLowPowerMode() {
        PowerChecker checker = new PowerChecker(new PowerReporter("proc"));
        checker.reportLwpConnOverHeat(50, 1000);
        checker.reportLwpConnOverHeat(50, 1000);
        assertEquals(2, warnings.size());
        assertEquals("warn", warnings.get(0).get("level"));
        app.getSharedPreferences(HealthSwitchConfig.PREFS, 0).edit().putBoolean("low_power_mode", true).commit();
        new PowerChecker(new PowerReporter("proc")).reportLwpConnOverHeat(50, 1000);
        assertEquals("error", warnings.get(2).get("level"));
    }
}
