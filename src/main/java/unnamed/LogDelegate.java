package unnamed;

import android.util.Log;

/**
 * The app's log: it writes lines at or above its level (V, D, I, W or E) once it is set up.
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

    private static boolean prints(char level) {
        return "VDIWE".indexOf(level) >= "VDIWE".indexOf(sLevel.charAt(0));
    }

    public static void debug(String tag, String msg) {
        if (prints('D')) {
            Log.d(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (prints('I')) {
            Log.i(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        warn(tag, msg, null);
    }

    public static void warn(String tag, String msg, Throwable th) {
        if (prints('W')) {
            Log.w(tag, msg, th);
        }
    }

    public static void error(String tag, String msg) {
        error(tag, msg, null);
    }

    public static void error(String tag, String msg, Throwable th) {
        if (prints('E')) {
            Log.e(tag, msg, th);
        }
    }
}
