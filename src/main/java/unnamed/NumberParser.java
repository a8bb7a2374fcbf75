/*
 * Parses trimmed text as an int or a long. Null text, blanks, non-digits and out-of-range values
 * all return the fallback, so " 42 " gives 42 and "4x" gives the fallback.
 */
package unnamed;

/**
 * Number parsing with a fallback for missing or bad text.
 */
public final class NumberParser {
    private NumberParser() {
    }

    public static int parse(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    public static long parse(String text, long fallback) {
        try {
            return Long.parseLong(text.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
