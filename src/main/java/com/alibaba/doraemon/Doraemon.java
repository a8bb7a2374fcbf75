/*
 * Process-wide static registry with no instances: callers set the context, running mode and
 * artifacts, then read them from any thread.
 */
package com.alibaba.doraemon;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app framework's registry: the application context, the running mode and the named
 * artifacts (services such as "STATISTICS", "NAVIGATOR", "EVENTBUTLER", "LIFECYCLE"). The
 * Application sets them at start.
 */
public final class Doraemon {
    public static final int MODE_RELEASE = 0;
    public static final int MODE_DEBUG = 1;

    /**
     * Concurrent, so artifacts can be registered and looked up from any thread; a null name or
     * value is rejected with NullPointerException.
     */
    private static final Map<String, Object> ARTIFACTS = new ConcurrentHashMap<>();
    private static volatile Context sContext;
    /**
     * Release until setRunningMode is called.
     */
    private static volatile int sRunningMode = MODE_RELEASE;

    private Doraemon() {
    }

    public static Context getContext() {
        return sContext;
    }

    public static void setContext(Context context) {
        // Keeps the application context rather than the given one, such as an activity, and falls
        // back to the given context when it has none.
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static int getRunningMode() {
        return sRunningMode;
    }

    public static void setRunningMode(int mode) {
        sRunningMode = mode;
    }

    public static Object getArtifact(String name) {
        // Null when nothing is registered under the name.
        return ARTIFACTS.get(name);
    }

    public static void registerArtifact(String name, Object artifact) {
        // A second registration under the same name replaces the first.
        ARTIFACTS.put(name, artifact);
    }
}
