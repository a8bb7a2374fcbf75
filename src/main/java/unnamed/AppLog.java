/*
 * Writes info-level lines under the AppLog tag; the two-argument form joins message and detail
 * with no separator.
 */
package unnamed;

import android.util.Log;

public final class AppLog {
    private static final String TAG = "AppLog";

    private AppLog() {
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void log(String message, String detail) {
        Log.i(TAG, message + detail);
    }
}
