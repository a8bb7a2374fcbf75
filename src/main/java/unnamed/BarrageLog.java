/*
 * Joins its arguments with StringUtils2.concat and writes them under the barrage tag, log at debug
 * level and info at info level.
 */
package unnamed;

import android.util.Log;

/**
 * Live barrage log: the parts are joined into one line.
 */
public final class BarrageLog {
    private static final String TAG = "barrage";

    private BarrageLog() {
    }

    public static void log(Object... parts) {
        Log.d(TAG, StringUtils2.concat(parts));
    }

    public static void info(Object... parts) {
        Log.i(TAG, StringUtils2.concat(parts));
    }
}
