/*
 * Sends informational lines and soft-check warnings to the Android log under one shared tag. A
 * false condition only logs a warning and never throws.
 */
package unnamed;

import android.util.Log;

/**
 * General log and soft assertion: a failed check is logged, never thrown.
 */
public final class Logs {
    private static final String TAG = "app";

    private Logs() {
    }

    public static void check(boolean condition, String message) {
        if (!condition) {
            Log.w(TAG, "check failed: " + message);
        }
    }

    public static void log(String... parts) {
        Log.i(TAG, StringUtils2.concat(parts));
    }
}
