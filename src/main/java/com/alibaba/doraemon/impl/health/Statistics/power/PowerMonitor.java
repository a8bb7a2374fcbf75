/*
 * Ties the power sections together. It owns the reporter and its features and feeds them from
 * broadcasts, service-call hooks and app state callbacks; a main-thread timer ends each window. At
 * a window end it measures traffic since the window's baselines and runs the checker when the
 * exception check is on. When monitoring is on, it commits a stats model. It then resets baselines
 * and features and schedules the next end. getInstance returns a monitor only after start has run.
 */
package com.alibaba.doraemon.impl.health.Statistics.power;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.wifi.IWifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.util.Log;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.health.HealthSwitch;
import com.alibaba.doraemon.health.HealthSwitchProvider;
import com.alibaba.doraemon.impl.health.Statistics.checker.IPowerChecker;
import com.alibaba.doraemon.impl.health.Statistics.checker.PowerChecker;
import com.alibaba.doraemon.impl.health.Statistics.feature.AlarmMonitorFeature;
import com.alibaba.doraemon.impl.health.Statistics.feature.AppStatMonitorFeature;
import com.alibaba.doraemon.impl.health.Statistics.feature.BlueToothMonitorFeature;
import com.alibaba.doraemon.impl.health.Statistics.feature.DeviceStatMonitorFeature;
import com.alibaba.doraemon.impl.health.Statistics.feature.LaunchMonitorFeature;
import com.alibaba.doraemon.impl.health.Statistics.feature.LwpConnectionMonitorFeature;
import com.alibaba.doraemon.impl.health.Statistics.feature.MonitorFeature;
import com.alibaba.doraemon.impl.health.Statistics.feature.ThreadMonitorFeature;
import com.alibaba.doraemon.impl.health.Statistics.feature.WakeLockMonitorFeature;
import com.alibaba.doraemon.impl.health.Statistics.feature.WifiMonitorFeature;
import com.alibaba.doraemon.impl.health.Statistics.feature.utils.AppStats;
import com.alibaba.doraemon.impl.health.Statistics.stats.HealthPowerStats;
import com.alibaba.doraemon.impl.health.Statistics.stats.PowerStatsModel;
import com.alibaba.doraemon.lifecycle.APPStateListener;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The health module's power monitor: it records the app's power use in stat windows of ten
 * minutes and, at the end of each window, runs the power checks (when the power-exception check
 * is on) and commits the window's normal stats (when the power monitor is on). It learns of the
 * app's wakelocks, alarms and scans through proxies in front of the system services.
 */
public final class PowerMonitor implements APPStateListener {

    /**
     * Ten minutes, or 600000 ms, between scheduled window ends.
     */
    public static final long WINDOW_MILLS = 10 * 60 * 1000L;

    /**
     * Volatile, so a monitor published by start is seen by other threads; it stays null until
     * start finishes.
     */
    private static volatile PowerMonitor sInstance;

    private final PowerReporter mReporter;
    /**
     * Bound to the main looper, so the scheduled window end always runs on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Context mContext;
    private IPowerChecker mChecker;
    /**
     * Traffic counters of this uid at the window start; checkWindow subtracts them to get the
     * window's traffic.
     */
    private long mRxBytes;
    private long mTxBytes;
    private long mRxPackets;
    private long mTxPackets;
    /** The tag of each wakelock held, by its token. */
    private final Map<Object, String> mWakeLockTags = new ConcurrentHashMap<>();

    /**
     * A single Runnable instance, so removeCallbacks in checkWindow can find and cancel the
     * pending post.
     */
    private final Runnable mWindowEnd = this::checkWindow;

    private final BroadcastReceiver mDeviceReceiver = new DeviceReceiver();

    /** Screen, charger, network and Bluetooth state changes. */
    private final class DeviceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            onDeviceEvent(intent.getAction());
        }
    }

    /**
     * Registers every section except launches, which start adds after the first window has
     * started.
     */
    private PowerMonitor(Application app) {
        mContext = app;
        mReporter = new PowerReporter(app.getPackageName());
        mReporter.addFeature(new AppStatMonitorFeature());
        mReporter.addFeature(new DeviceStatMonitorFeature());
        mReporter.addFeature(new AlarmMonitorFeature());
        mReporter.addFeature(new WakeLockMonitorFeature());
        mReporter.addFeature(new BlueToothMonitorFeature());
        mReporter.addFeature(new WifiMonitorFeature());
        mReporter.addFeature(new LwpConnectionMonitorFeature());
        mReporter.addFeature(new ThreadMonitorFeature());
    }

    /** Starts the monitor for the app's process; the process start counts as one launch. */
    public static PowerMonitor start(Application app, String launchType) {
        // Config is loaded before the first window, so its thresholds and limits apply from the
        // start; with no provider, the current config values stay.
        HealthSwitchProvider provider = HealthSwitch.getSwitchProvider();
        if (provider != null) {
            PowerMonitorConfig.update(provider.getPowerMonitorConfig());
            PowerRobotConfig.update(provider.getPowerMonitorRobotConfig());
        }
        PowerMonitor monitor = new PowerMonitor(app);
        long now = SystemClock.elapsedRealtime();
        // The first window's traffic baselines are taken here, at the same now that the launch
        // window check below uses.
        monitor.startWindow(now);
        // launches add up across process starts, so the launch window joins after the window start
        monitor.mReporter.addFeature(new LaunchMonitorFeature(app, now));
        // Counts this process start under launchType, after the constructor has kept or started
        // the launch window.
        monitor.getFeature(LaunchMonitorFeature.class).onLaunch(launchType);
        ServiceProxy.install(app.getSystemService(Context.POWER_SERVICE), monitor);
        ServiceProxy.install(app.getSystemService(Context.ALARM_SERVICE), monitor);
        ServiceProxy.install(app.getSystemService(Context.WIFI_SERVICE), monitor);
        // Bluetooth is hooked through the default adapter, and onDeviceEvent hooks it again
        // whenever its state changes.
        ServiceProxy.install(BluetoothAdapter.getDefaultAdapter(), monitor);
        ((LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE")).registerAppStateListener(monitor);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Only these six actions are delivered, and onDeviceEvent relies on that to treat every
        // remaining action as a charger change.
        app.registerReceiver(monitor.mDeviceReceiver, filter);
        // The first window ends ten minutes after start; checkWindow schedules each later end.
        monitor.mHandler.postDelayed(monitor.mWindowEnd, WINDOW_MILLS);
        // Published last, so getInstance does not return a monitor whose hooks and timer are not
        // yet set up.
        sInstance = monitor;
        return monitor;
    }

    public static PowerMonitor getInstance() {
        return sInstance;
    }

    public <T extends MonitorFeature> T getFeature(Class<T> type) {
        return mReporter.getFeature(type);
    }

    void onDeviceEvent(String action) {
        long now = SystemClock.elapsedRealtime();
        // True only for screen-on; screen-off reaches the branch below as false.
        boolean screen = Intent.ACTION_SCREEN_ON.equals(action);
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            // Bluetooth came on or went off: the adapter may hold a new service to watch
            ServiceProxy.install(BluetoothAdapter.getDefaultAdapter(), this);
        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            getFeature(LwpConnectionMonitorFeature.class).onNetworkChanged();
        } else if (screen || Intent.ACTION_SCREEN_OFF.equals(action)) {
            getFeature(DeviceStatMonitorFeature.class).onScreen(screen, now);
            getFeature(AlarmMonitorFeature.class).setScreenOn(screen);
            getFeature(WakeLockMonitorFeature.class).setScreenOn(screen);
        } else {
            // Any action left is a charger change: connected means charging and disconnected means
            // not.
            getFeature(DeviceStatMonitorFeature.class).onCharging(Intent.ACTION_POWER_CONNECTED.equals(action), now);
        }
    }

    /** A call of a watched system service: wakelocks, alarms and scans are counted with the caller's stack. */
    void onServiceCall(Method method, Object[] args) {
        long now = SystemClock.elapsedRealtime();
        // Dispatches on the method name alone, so any watched service method with one of these
        // names is counted.
        switch (method.getName()) {
            case "acquireWakeLock":
                // args[0] is the key the matching release is looked up by, and args[2] is the
                // wakelock tag.
                mWakeLockTags.put(args[0], (String) args[2]);
                getFeature(WakeLockMonitorFeature.class).onAcquire((String) args[2], stack(), now);
                break;
            case "releaseWakeLock":
                // The tag is removed together with its token; an unknown token gives a null tag,
                // which matches no lock, so the release is ignored.
                getFeature(WakeLockMonitorFeature.class).onRelease(mWakeLockTags.remove(args[0]), now);
                break;
            case "set":
                getFeature(AlarmMonitorFeature.class).onAlarmSet(stack());
                break;
            case "startScan":
            case "startScanForIntent":
            case "startDiscovery":
                (method.getDeclaringClass() == IWifiManager.class ? getFeature(WifiMonitorFeature.class)
                        : getFeature(BlueToothMonitorFeature.class)).onScan(stack());
                break;
            default:
                break;
        }
    }

    /** The caller's stack, as the checkers match it. */
    private static String stack() {
        // The whole trace of a new Throwable as one string, including this monitor's own frames.
        return Log.getStackTraceString(new Throwable());
    }

    private void startWindow(long now) {
        int uid = Process.myUid();
        // TrafficStats returns a negative value when its counters are unsupported, so such
        // readings count as zero.
        mRxBytes = Math.max(0, TrafficStats.getUidRxBytes(uid));
        mTxBytes = Math.max(0, TrafficStats.getUidTxBytes(uid));
        mRxPackets = Math.max(0, TrafficStats.getUidRxPackets(uid));
        mTxPackets = Math.max(0, TrafficStats.getUidTxPackets(uid));
        mReporter.reset(now);
    }

    /** Ends the current stat window: checks it, commits its stats and starts the next one. */
    public void checkWindow() {
        // Cancels the pending end, so a direct call does not leave a second window end queued; one
        // new end is posted below.
        mHandler.removeCallbacks(mWindowEnd);
        long now = SystemClock.elapsedRealtime();
        long start = mReporter.getStatStart();
        // Example: a window started at 1200000 and ended at 1800000 gives during = 600000 ms.
        long during = now - start;
        HealthSwitchProvider provider = HealthSwitch.getSwitchProvider();
        int uid = Process.myUid();
        long rx = Math.max(0, TrafficStats.getUidRxBytes(uid)) - mRxBytes;
        long tx = Math.max(0, TrafficStats.getUidTxBytes(uid)) - mTxBytes;
        // The whole window's traffic is booked under the network active now, at the window end.
        AppStats traffic = new AppStats(isWifi(), rx, tx);
        if (provider != null && provider.isEnablePowerExceptionCheck()) {
            // The checker is built on first use, and only once the exception check is on.
            if (mChecker == null) {
                mChecker = new PowerChecker(mReporter);
            }
            AppStatMonitorFeature app = getFeature(AppStatMonitorFeature.class);
            DeviceStatMonitorFeature device = getFeature(DeviceStatMonitorFeature.class);
            // All checks read the features before startWindow below resets them. The launch
            // snapshot spans the kept launch window, not this ten-minute one.
            mChecker.checkLaunchCount(getFeature(LaunchMonitorFeature.class).snapshot(now));
            // Packet deltas are read fresh here against the start baselines, while the byte deltas
            // reuse rx and tx from above.
            mChecker.checkTraffic(start, during, rx, Math.max(0, TrafficStats.getUidRxPackets(uid)) - mRxPackets,
                    tx, Math.max(0, TrafficStats.getUidTxPackets(uid)) - mTxPackets, traffic);
            mChecker.checkLongTimeThread(start, during, getFeature(ThreadMonitorFeature.class).snapshot().entries);
            mChecker.checkAlarm(app, device, getFeature(AlarmMonitorFeature.class));
            mChecker.checkAlarmOfScreenOff(device.getScreenOffTime(now),
                    getFeature(AlarmMonitorFeature.class).getScreenOffCount(), start);
            mChecker.checkWakelock(app, device, getFeature(WakeLockMonitorFeature.class));
            mChecker.checkWakelockOfScreenOn(start, during,
                    getFeature(WakeLockMonitorFeature.class).getScreenOnHeldTime(now));
            mChecker.checkBlueTooth(app, device, getFeature(BlueToothMonitorFeature.class));
            mChecker.checkWifi(app, device, getFeature(WifiMonitorFeature.class));
            long lwp = getFeature(LwpConnectionMonitorFeature.class).getMaxContinuesCount();
            // The connection-change limit is tested here, inclusively, and only a count at or over
            // it is reported to the checker.
            if (lwp >= PowerMonitorConfig.mLwpMaxCount) {
                mChecker.reportLwpConnOverHeat(lwp, during);
            }
        }
        if (provider != null && provider.isPowerMonitorEnable()) {
            // The app and device ratio sections are left out of the committed model. The thread
            // section reads the task directory again, so its figures may differ slightly from
            // those checked above.
            PowerStatsModel model = mReporter.dumpSections(LaunchMonitorFeature.class,
                    AlarmMonitorFeature.class, WakeLockMonitorFeature.class, BlueToothMonitorFeature.class,
                    WifiMonitorFeature.class, LwpConnectionMonitorFeature.class, ThreadMonitorFeature.class);
            traffic.dumpTo(model);
            HealthPowerStats.commitNormalStats(model);
        }
        // New baselines and a new window start at the same now that ended this window, so no time
        // falls between windows.
        startWindow(now);
        mHandler.postDelayed(mWindowEnd, WINDOW_MILLS);
    }

    private boolean isWifi() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No connectivity service, or no active network, counts as mobile.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    @Override
    public void onEnterForeground() {
        // Foreground changes go to the app section with the current elapsed time, the same clock
        // the windows use.
        getFeature(AppStatMonitorFeature.class).onForeground(true, SystemClock.elapsedRealtime());
    }

    @Override
    public void onEnterBackground() {
        getFeature(AppStatMonitorFeature.class).onForeground(false, SystemClock.elapsedRealtime());
    }
}
