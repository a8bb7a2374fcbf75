/*
 * Drives PowerMonitor under Robolectric through the same entry points the framework uses: service
 * binders read from the system managers, broadcasts, and the Bluetooth manager's callback. Each
 * test then checks the warnings sent through RobotAlertChannel and the records committed to
 * AppMonitor when a monitoring window ends. Config switches are pushed through CloudSettingServer
 * before the activity they should cover. A window ends only when the main looper's clock moves on
 * by PowerMonitor.WINDOW_MILLS. The two shadows make TrafficStats report a settable received-bytes
 * counter and let BluetoothAdapter.startDiscovery run its real body.
 */
package com.alibaba.doraemon.impl.health.Statistics.power;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.IAlarmManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.IBluetooth;
import android.bluetooth.IBluetoothManagerCallback;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.TrafficStats;
import android.net.wifi.IWifiManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.IPowerManager;
import android.os.Looper;
import android.os.PowerManager;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.mtl.appmonitor.AppMonitor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import unnamed.CloudSettingServer;
import unnamed.HealthSwitchConfig;
import unnamed.RobotAlertChannel;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PowerMonitorTest.DeviceTraffic.class, PowerMonitorTest.DeviceBluetooth.class})
public class PowerMonitorTest {
    // 1024 * 1024 = 1048576 bytes, so 90 * MB below is 94371840 bytes.
    private static final long MB = 1024 * 1024;
    private Application app;
    // The same list object the RobotAlertChannel singleton appends to, so clearing it here clears
    // the channel's record.
    private List<Map<String, String>> warnings;

    /** The device's traffic counters of the app's uid. */
    @Implements(TrafficStats.class)
    public static class DeviceTraffic {
        /**
         * The only counter a test can set; every other uid counter reads zero, so only received
         * bytes can push the traffic check over its limit.
         */
        static long rxBytes;

        @Implementation
        protected static long getUidRxBytes(int uid) {
            return rxBytes;
        }

        @Implementation
        protected static long getUidTxBytes(int uid) {
            return 0;
        }

        @Implementation
        protected static long getUidRxPackets(int uid) {
            return 0;
        }

        @Implementation
        protected static long getUidTxPackets(int uid) {
            return 0;
        }
    }

    /** The Bluetooth adapter as on a device: a discovery goes to Android's Bluetooth service. */
    @Implements(BluetoothAdapter.class)
    public static class DeviceBluetooth extends ShadowBluetoothAdapter {
        @RealObject
        BluetoothAdapter adapter;

        @Implementation
        @Override
        protected boolean startDiscovery() {
            // Runs BluetoothAdapter's own startDiscovery instead of ShadowBluetoothAdapter's stub,
            // so the call reaches whatever IBluetooth service the adapter holds; the Bluetooth
            // test counts those calls.
            return Shadow.directlyOn(adapter, BluetoothAdapter.class, "startDiscovery");
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        warnings = RobotAlertChannel.getInstance().sent;
        // Each test starts with no warnings left over from an earlier one.
        warnings.clear();
    }

    private static void switchOn(String... keys) {
        for (String key : keys) {
            // Only turns switches on with the value "1"; nothing here turns one off again.
            CloudSettingServer.push(HealthSwitchConfig.GROUP, key, "1");
        }
    }

    private static void endWindow() {
        // Advancing the paused main looper by a full window runs the tasks scheduled within it,
        // which closes the monitor's window; idle() alone would leave it open and nothing would be
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PowerMonitor.WINDOW_MILLS));
    }

    private List<AppMonitor.Record> records() {
        return ((AppMonitor) Doraemon.getArtifact("STATISTICS")).records;
    }

    private Set<String> warnedTypes() {
        Set<String> types = new TreeSet<>();
        for (Map<String, String> warning : warnings) {
            types.add(warning.get("type"));
        }
        return types;
    }

    private Map<String, String> warning(String type) {
        // findFirst().get() throws when no warning of that type was sent, which fails the calling
        // test.
        return warnings.stream().filter(w -> type.equals(w.get("type"))).findFirst().get();
    }

    private void networkChanges(int count) {
        for (int i = 0; i < count; i++) {
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        // sendBroadcast only queues delivery on the main looper; idling delivers all of them
        // before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void servicesCalledThroughTheInstalledProxiesOverHeatOnceTheConfigTurnsTheChecksOn() throws Exception {
        // the services as the framework calls them, behind the monitor's proxies
        IPowerManager power = ReflectionHelpers.getField(app.getSystemService(PowerManager.class), "mService");
        IAlarmManager alarms = ReflectionHelpers.getField(app.getSystemService(AlarmManager.class), "mService");
        IWifiManager wifi = ReflectionHelpers.getField(app.getSystemService(Context.WIFI_SERVICE), "mService");

        // switches off (the default): a busy window is neither checked nor committed
        networkChanges(25);
        // With every switch still off, a window of 25 network changes produces no warning and no
        // record.
        endWindow();
        assertTrue(warnings.isEmpty());
        assertTrue(records().isEmpty());

        // low_power_mode stays off until the second window, so only that window counts as
        // low-power.
        switchOn("power_monitor", "power_exception_check", "power_robot_warn");
        IBinder sync = new Binder();
        IBinder push = new Binder();
        // Both partial locks are acquired under the app's package and stay held for the whole
        // window; the info checked at 173 reports the sync lock's hold time with the stack of this
        // acquire, which is why it contains this test class's name.
        power.acquireWakeLock(sync, PowerManager.PARTIAL_WAKE_LOCK, "sync", app.getPackageName(), null, null, -1, null);
        power.acquireWakeLock(push, PowerManager.PARTIAL_WAKE_LOCK, "push", app.getPackageName(), null, null, -1, null);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 60; i++) {
            // 60 RTC_WAKEUP alarms issued through the proxied binder; together they must raise
            // both Alarm_general and Alarm_hw.
            alarms.set(app.getPackageName(), AlarmManager.RTC_WAKEUP, 1000L, 0L, 0L, 0, null, null, "sync", null, null);
        }
        for (int i = 0; i < 20; i++) {
            // 20 scans through the Wi-Fi binder, enough to raise Wifi_general.
            wifi.startScan(app.getPackageName(), null);
        }
        networkChanges(20);
        // Set just before the window closes, so the traffic the monitor reads at window end is 90
        // MB received and nothing sent.
        DeviceTraffic.rxBytes = 90 * MB;
        endWindow();

        assertEquals(new TreeSet<>(Arrays.asList("Alarm_general", "Alarm_hw", "Lwp_hw", "Traffic_general",
                "Wakelock_general", "Wakelock_hw_screen_on", "Wifi_general")), warnedTypes());
        // Seven warnings for seven distinct types means each type was reported exactly once.
        assertEquals(7, warnings.size());
        assertTrue(warning("Wakelock_general").get("info").contains("sync=600000ms@java.lang.Throwable"));
        assertTrue(warning("Wakelock_general").get("info").contains(getClass().getName()));
        assertEquals("warn", warning("Lwp_hw").get("level"));
        AppMonitor.Record normal = records().stream()
                .filter(r -> "normal".equals(r.dimensions.getMap().get("type"))).findFirst().get();
        Map<String, Double> measures = normal.measures.getMap();
        // A delta of 0 requires the Wi-Fi and other shares of the "normal" record to add up to the
        // exact 90 MB received.
        assertEquals(90.0 * MB, measures.get("rxWifi") + measures.get("rxOther"), 0);

        // the locks let go, the next window holds a storm of network changes in low-power mode: the
        // connection errs, nothing else goes over a limit
        power.releaseWakeLock(sync, 0);
        power.releaseWakeLock(push, 0);
        // Turned on after the locks are released, so the next window runs in low-power mode with
        // no locks held.
        switchOn("low_power_mode");
        networkChanges(40);
        // Cleared after the changes but before the window closes, so only the second window's
        // warnings are checked.
        warnings.clear();
        endWindow();
        assertEquals(new TreeSet<>(Arrays.asList("Lwp_hw")), warnedTypes());
        // The same Lwp_hw type as the first window, but now at level "error" instead of "warn".
        assertEquals("error", warning("Lwp_hw").get("level"));
    }

    @Test
    public void launchesAddUpAcrossProcessStartsUntilTheCheckedWindowEnds() {
        // power_monitor is not pushed in this test; the launch check still reports with these two
        // switches.
        switchOn("power_exception_check", "power_robot_warn");
        // the app's process started once; nine more starts, as the app's start does
        for (int i = 0; i < 9; i++) {
            // Nine calls plus the one start of the app's own process give the launchCount=10
            // asserted below.
            PowerMonitor.start(app, "process");
        }
        endWindow();
        assertEquals(Arrays.asList("Launch_hw"), Arrays.asList(warnedTypes().toArray()));
        assertEquals(1, warnings.size());
        assertEquals("launchCount=10, process=10", warning("Launch_hw").get("info"));

        // the checked window is over: one more start counts from one again
        warnings.clear();
        // The launch count restarts after a checked window ends, so a single start stays under the
        // limit and warns nothing.
        PowerMonitor.start(app, "process");
        endWindow();
        assertTrue(warnings.isEmpty());
    }

    @Test
    public void discoveriesAreCountedOnceBluetoothComesOnAfterTheAppStarted() throws Exception {
        switchOn("power_exception_check", "power_robot_warn");
        // Bluetooth was off when the app started; turned on, Android's Bluetooth manager hands the
        // adapter its service, then tells the apps of each state (the service is watched once)
        List<String> calls = new ArrayList<>();
        Binder bluetooth = new Binder();
        // The handler's return value is calls.add's true, which is why each startDiscovery below
        // returns true.
        bluetooth.attachInterface((IBluetooth) Proxy.newProxyInstance(IBluetooth.class.getClassLoader(),
                new Class<?>[]{IBluetooth.class}, (proxy, method, args) -> calls.add(method.getName())),
                IBluetooth.class.getName());
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The adapter's callback object that Android's Bluetooth manager calls; calling
        // onBluetoothServiceUp directly hands the adapter the recording service.
        IBluetoothManagerCallback manager = ReflectionHelpers.getField(adapter, "mManagerCallback");
        manager.onBluetoothServiceUp(bluetooth);
        // The shadow reports the adapter as enabled, so the real startDiscovery goes on to the
        // service.
        shadowOf(adapter).setEnabled(true);
        for (int state : new int[]{BluetoothAdapter.STATE_TURNING_ON, BluetoothAdapter.STATE_ON}) {
            app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, state));
        }
        shadowOf(Looper.getMainLooper()).idle();

        for (int i = 0; i < 25; i++) {
            assertTrue(adapter.startDiscovery());
        }
        endWindow();
        // Exactly 25 recorded calls: every discovery reached the service once, and no other
        // IBluetooth method was called while Bluetooth came on.
        assertEquals(25, calls.size());
        assertEquals(Arrays.asList("Bluetooth_general"), Arrays.asList(warnedTypes().toArray()));
        assertTrue(warning("Bluetooth_general").get("info").startsWith("bluetoothScan=25,"));
    }
}
