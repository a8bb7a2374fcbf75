/*
 * Emptiness check for any collection in which null counts as empty.
 */
package unnamed;

import java.util.Collection;

public final class ListUtils {
    private ListUtils() {
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }
}
