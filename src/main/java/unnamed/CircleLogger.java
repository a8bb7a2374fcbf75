/*
 * Joins its string parts with StringUtils2.concat and writes them as one info-log line under the
 * tag "circle".
 */
package unnamed;

import android.util.Log;

/**
 * Circle log: the parts are joined into one line.
 */
public final class CircleLogger {
    private static final String TAG = "circle";

    private CircleLogger() {
    }

    public static void log(String... parts) {
        Log.i(TAG, StringUtils2.concat(parts));
    }
}
