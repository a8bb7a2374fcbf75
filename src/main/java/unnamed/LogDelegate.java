/*
 * Keeps a log level and a ready flag, both set by init, and writes through android.util.Log at
 * fixed priorities.
 */
package unnamed;

import android.util.Log;

/**
 * The app's log: its level (V, D, I, W or E) for the callers that check it, and the writes.
 */
public final class LogDelegate {
    private static volatile String sLevel = "I";
    private static volatile boolean sReady;

    private LogDelegate() {
    }

    public static void init(String level) {
        sLevel = level;
        sReady = true;
    }

    public static String getLevel() {
        return sLevel;
    }

    public static boolean isReady() {
        return sReady;
    }

    public static void debug(String tag, String msg) {
        // The writes do not check the level; callers read getLevel to decide whether to log.
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        warn(tag, msg, null);
    }

    public static void warn(String tag, String msg, Throwable th) {
        Log.w(tag, msg, th);
    }

    public static void error(String tag, String msg) {
        error(tag, msg, null);
    }

    public static void error(String tag, String msg, Throwable th) {
        Log.e(tag, msg, th);
    }
}
