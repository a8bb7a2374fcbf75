/*
 * Process-wide crash handler that chains: install makes it the default handler and remembers the
 * handler before it. Each crash goes to the reporters, then on to that earlier handler.
 */
package com.alibaba.doraemon.health.open.monitor.crash;

import com.alibaba.doraemon.health.open.reporter.IMonitorReporter;
import com.alibaba.doraemon.health.open.reporter.IReporterContainer;

/**
 * The crash monitor: it catches a crash on any thread of the process, hands its CrashInfo to the
 * container's default and plugin reporters, then to the handler that was there before.
 */
public final class CrashMonitor implements Thread.UncaughtExceptionHandler {
    private final IReporterContainer<CrashInfo> mContainer;
    private final Thread.UncaughtExceptionHandler mPrevious;

    private CrashMonitor(IReporterContainer<CrashInfo> container, Thread.UncaughtExceptionHandler previous) {
        mContainer = container;
        mPrevious = previous;
    }

    /** Installs the monitor for the process; one installed before is replaced, not wrapped. */
    public static void install(IReporterContainer<CrashInfo> container) {
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // Unwrapping an earlier CrashMonitor keeps one monitor in the chain: installing twice over
        // system handler H gives the new monitor then H, not new, old, H, so crashes are not
        // reported twice.
        Thread.setDefaultUncaughtExceptionHandler(new CrashMonitor(container,
                previous instanceof CrashMonitor ? ((CrashMonitor) previous).mPrevious : previous));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void uncaughtException(Thread thread, Throwable throwable) {
        CrashInfo info = new CrashInfo(thread.getName(), throwable);
        try {
            mContainer.getDefaultReporter().report(info);
            // Plugin reporters come as a raw list, run in list order, and are cast unchecked.
            for (Object reporter : mContainer.getPluginReporter()) {
                ((IMonitorReporter<CrashInfo>) reporter).report(info);
            }
        } finally {
            // In finally, so the earlier handler still gets the crash when a reporter throws.
            if (mPrevious != null) {
                mPrevious.uncaughtException(thread, throwable);
            }
        }
    }
}
