/*
 * Reads the current time through ActivityStateChecker.
 */
package unnamed;

public final class TimeUtils {
    private TimeUtils() {
    }

    /** Now, in millis, from the app's one clock. */
    public static long now() {
        return ActivityStateChecker.getCurrentTime();
    }
}
