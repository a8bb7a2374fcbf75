/*
 * Static registry of Warner callbacks; notifyHealthWarn fans one warning out to every registered
 * warner.
 */
package com.alibaba.doraemon.impl.health.Statistics;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands health warnings (a code and its fields) to the registered warners, such as the alert
 * robot channel.
 */
public final class WarnerContainer {

    /** Receives one health warning. */
    public interface Warner {
        void onHealthWarn(int code, Map<String, String> info);
    }

    /**
     * Copy-on-write, so registering during a notify neither throws nor changes the loop in
     * progress.
     */
    private static final CopyOnWriteArrayList<Warner> sWarners = new CopyOnWriteArrayList<>();

    private WarnerContainer() {
    }

    public static void register(Warner warner) {
        // addIfAbsent compares with equals, so a warner is held at most once.
        sWarners.addIfAbsent(warner);
    }

    public static void notifyHealthWarn(int code, Map<String, String> info) {
        for (Warner warner : sWarners) {
            // Runs on the caller's thread in registration order; a warner that throws stops those
            // after it.
            warner.onHealthWarn(code, info);
        }
    }
}
