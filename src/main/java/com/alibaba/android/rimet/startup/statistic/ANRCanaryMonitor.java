/*
 * Detects main-thread stalls from a daemon thread. Each round posts a flag-setting task to the
 * main looper, sleeps for the timeout, and reports if the task has not run yet. After a report it
 * polls every tenth of the timeout until the task runs, so one stall gives one report. A report
 * records the time, the timeout, foreground state, the device and the main thread's stack, and
 * goes to BizErrorReporter. Starting a new monitor stops the previous one through its mStopped
 * flag.
 */
package com.alibaba.android.rimet.startup.statistic;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.ha.bizerrorreporter.BizErrorReporter;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Watches the main thread from a canary thread: when a posted check does not run within the
 * timeout, the stall is sent once to the error reporter as an ANR_CANARY record.
 */
public final class ANRCanaryMonitor implements Runnable {
    private static volatile ANRCanaryMonitor sInstance;

    private final Context mContext;
    private final long mTimeout;
    private final Handler mMain = new Handler(Looper.getMainLooper());
    /**
     * Marked volatile because start sets it from a thread other than the one looping on it.
     */
    private volatile boolean mStopped;

    private ANRCanaryMonitor(Context context, long timeoutMills) {
        mContext = context;
        mTimeout = timeoutMills;
    }

    /** Starts watching, in place of the monitor started before. */
    public static ANRCanaryMonitor start(Context context, long timeoutMills) {
        if (sInstance != null) {
            // The old loop sees this only after its current sleep, so both monitors may briefly
            // run together.
            sInstance.mStopped = true;
        }
        ANRCanaryMonitor monitor = new ANRCanaryMonitor(context, timeoutMills);
        Thread thread = new Thread(monitor, "ANRCanary");
        thread.setDaemon(true);
        thread.start();
        sInstance = monitor;
        return monitor;
    }

    @Override
    public void run() {
        try {
            while (!mStopped) {
                AtomicBoolean ran = new AtomicBoolean();
                // A fresh flag each round stops a late task from an earlier round counting for
                // this one.
                mMain.post(() -> ran.set(true));
                Thread.sleep(mTimeout);
                if (!ran.get() && !mStopped) {
                    report();
                    while (!ran.get() && !mStopped) {
                        // With a 5000 ms timeout this polls every 500 ms until the stalled task
                        // runs, and then a new round starts.
                        Thread.sleep(mTimeout / 10);
                    }
                }
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag, after which the thread ends.
            Thread.currentThread().interrupt();
        }
    }

    private void report() {
        ANRCanaryBizErrorModel model = new ANRCanaryBizErrorModel();
        model.exceptionId = "anr_" + System.currentTimeMillis();
        model.exceptionCode = "main_thread_blocked_" + mTimeout + "ms";
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        model.isBackground = info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        model.anrSystemInfo = Build.MANUFACTURER + " " + Build.MODEL + " sdk " + Build.VERSION.SDK_INT;
        StringBuilder detail = new StringBuilder();
        for (StackTraceElement element : Looper.getMainLooper().getThread().getStackTrace()) {
            detail.append(element).append('\n');
        }
        model.exceptionDetail = detail.toString();
        BizErrorReporter.getInstance().send(mContext, model.buildBizErrorModule());
    }
}
