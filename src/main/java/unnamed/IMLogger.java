/*
 * Static facade that forwards a tag and one message to ImLogger.log, which uses the tag im when
 * the tag is null.
 */
package unnamed;

/**
 * IM log used by the realm code; writes through {@link ImLogger}.
 */
public final class IMLogger {
    private IMLogger() {
    }

    public static void log(String tag, String message) {
        ImLogger.log(tag, message);
    }
}
