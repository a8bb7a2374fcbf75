/*
 * Immutable pair of bounds, fixed at construction; nothing checks that start is below end.
 */
package unnamed;

/**
 * A span of time to load events for, [startTime, endTime).
 */
public class TimeRange {
    public final long startTime;
    public final long endTime;

    public TimeRange(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
