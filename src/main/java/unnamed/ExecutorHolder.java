/*
 * Keeps one single-thread executor. Both getters call init first, so a missing or shut-down
 * executor is replaced before it is returned.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The transfer's worker thread for one-off tasks; init makes a new one once it was shut down.
 */
public final class ExecutorHolder {
    private static ExecutorService executor;

    private ExecutorHolder() {
    }

    public static synchronized void init() {
        // After a shutdown a new executor takes over, and later tasks run on a new thread.
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
    }

    public static synchronized Executor getExecutor() {
        init();
        return executor;
    }

    public static synchronized ExecutorService get() {
        init();
        return executor;
    }
}
