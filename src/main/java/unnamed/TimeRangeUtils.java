/*
 * Getters that read a range's two bounds; a null range throws NullPointerException.
 */
package unnamed;

public final class TimeRangeUtils {
    private TimeRangeUtils() {
    }

    public static long getStartTime(TimeRange range) {
        return range.startTime;
    }

    public static long getEndTime(TimeRange range) {
        return range.endTime;
    }
}
