/*
 * Concatenation wrapper that passes the parts straight to StringUtils2.concat.
 */
package unnamed;

/**
 * String concatenation used by the live barrage code.
 */
public final class StringUtils3 {
    private StringUtils3() {
    }

    public static String concat(String... parts) {
        return StringUtils2.concat(parts);
    }
}
