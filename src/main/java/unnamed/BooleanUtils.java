/*
 * Null-tolerant unboxing and number-parsing helpers that return the given default instead of
 * throwing.
 */
package unnamed;

/**
 * Unboxing and parsing with a default for null or unparsable values.
 */
public final class BooleanUtils {
    private BooleanUtils() {
    }

    public static boolean toBoolean(Boolean value, boolean def) {
        return value == null ? def : value;
    }

    public static boolean defaultIfNull(Boolean value, boolean def) {
        return value == null ? def : value;
    }

    public static long defaultIfNull(Long value, long def) {
        return value == null ? def : value;
    }

    public static int intValue(Integer value, int def) {
        return value == null ? def : value;
    }

    /**
     * A Number is truncated by intValue, so 3.9 gives 3. Anything else is parsed from its trimmed
     * toString, so " 42 " gives 42 and "abc" gives def.
     */
    public static int parseInt(Object value, int def) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value == null) {
            return def;
        }
        try {
            return Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * Trims before parsing; null, empty or non-numeric text such as "12a" gives def.
     */
    public static long parseLong(String value, long def) {
        if (value == null) {
            return def;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
