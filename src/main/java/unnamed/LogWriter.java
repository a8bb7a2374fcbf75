/*
 * Collects the lines of one task in memory: each write adds one joined line ending with a newline.
 */
package unnamed;

/**
 * The lines of one logged task (see {@link CalendarLogger#open}).
 */
public final class LogWriter {
    final String tag;
    final StringBuilder lines = new StringBuilder();

    LogWriter(String tag) {
        this.tag = tag;
    }

    public void write(String... parts) {
        lines.append(CalendarLogger.join(parts)).append('\n');
    }
}
