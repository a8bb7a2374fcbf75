/*
 * Compares the time with ActivityStateChecker.now(); a time of zero or below never expires.
 */
package unnamed;

/** Whether a time (ms since epoch) has passed; 0 means no expiry. */
public final class ExpiryChecker {
    private ExpiryChecker() {
    }

    public static boolean isExpired(long timeMillis) {
        return timeMillis > 0 && ActivityStateChecker.now() > timeMillis;
    }
}
