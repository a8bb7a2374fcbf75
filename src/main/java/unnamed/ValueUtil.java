/*
 * Unboxes Long, Integer and Boolean values, returning the caller's default for a null box, so
 * callers never hit an unboxing NullPointerException.
 */
package unnamed;

/**
 * Unboxing with a default for null.
 */
public final class ValueUtil {
    private ValueUtil() {
    }

    public static long toLong(Long value, long def) {
        return value == null ? def : value;
    }

    public static int toInt(Integer value, int def) {
        return value == null ? def : value;
    }

    public static boolean toBoolean(Boolean value, boolean def) {
        return value == null ? def : value;
    }
}
