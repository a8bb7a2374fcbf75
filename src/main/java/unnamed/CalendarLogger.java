/*
 * Thin wrapper over android.util.Log with one tag. Variadic parts are joined into one info line,
 * and close writes a LogWriter's gathered lines as one entry.
 */
package unnamed;

import android.util.Log;

/**
 * The calendar's log. The boolean of log/i marks a detail line (kept out of release logs).
 */
public final class CalendarLogger {
    private static final String TAG = "Calendar";

    private CalendarLogger() {
    }

    public static void log(boolean detail, String... parts) {
        // Non-detail lines are always written; detail lines only when the tag is loggable at
        // DEBUG.
        if (!detail || Log.isLoggable(TAG, Log.DEBUG)) {
            Log.i(TAG, join(parts));
        }
    }

    public static void log(String... parts) {
        log(false, parts);
    }

    public static void i(boolean detail, String message) {
        log(detail, message);
    }

    /** A writer that gathers the lines of one task; close writes them out as one entry. */
    public static LogWriter open(String tag) {
        return new LogWriter(tag);
    }

    public static void close(LogWriter writer) {
        if (writer != null) {
            Log.i(TAG, writer.tag + " " + writer.lines);
        }
    }

    static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        // Parts are joined with no separator, so callers put spaces and "=" into the parts; a null
        // part appends "null".
        for (String p : parts) {
            sb.append(p);
        }
        return sb.toString();
    }
}
