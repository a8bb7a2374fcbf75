/*
 * Static log helpers of the photo kit, plus path masking and a memory usage line.
 */
package unnamed;

import android.util.Log;

/**
 * Log of the photo kit.
 */
public final class Logger {
    private Logger() {
    }

    public static void info(String tag, String... parts) {
        // The parts are joined with no separator.
        Log.i(tag, String.join("", parts));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    /** Only the file name of a path, so logs name no folders. */
    public static String maskPath(String path) {
        if (path == null) {
            return null;
        }
        int index = path.lastIndexOf('/');
        // The cut keeps the last slash: for example, /sdcard/a/b.jpg gives …/b.jpg, and a path
        // without a slash is returned whole.
        return index < 0 ? path : "…" + path.substring(index);
    }

    public static void logMemory() {
        Runtime runtime = Runtime.getRuntime();
        // Shifting right by 10 turns bytes into kilobytes; for example, 2097152 bytes give 2048K.
        Log.i("photokit", "memory used " + ((runtime.totalMemory() - runtime.freeMemory()) >> 10)
                + "K of " + (runtime.maxMemory() >> 10) + "K");
    }
}
