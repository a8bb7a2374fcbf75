/*
 * Gives the current time in milliseconds from ActivityStateChecker's clock.
 */
package unnamed;

public final class DateTimeUtils {
    private DateTimeUtils() {
    }

    public static long currentTimeMillis() {
        return ActivityStateChecker.getCurrentTime();
    }
}
