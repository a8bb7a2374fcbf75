package unnamed;

/**
 * Circle RPC log; writes through {@link CircleLogger}.
 */
public final class CircleLog {
    private CircleLog() {
    }

    public static void log(String... parts) {
        CircleLogger.log(parts);
    }
}
