/*
 * Compares dotted version strings numerically, part by part.
 */
package dingtalk.alipay.mobile.nebulax.resource.api.appinfo;

import java.util.Comparator;

/**
 * App version helpers.
 */
public final class AppInfoUtil {

    /** Orders dotted versions by their numeric parts, lowest first ("1.10" after "1.9"). */
    public static final Comparator<String> VERSION_COMPARATOR = (a, b) -> {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        // The loop runs over the longer version, and a missing part counts as 0, so "1.2" equals
        // "1.2.0". The first differing part decides: "1.10" is higher than "1.9" because 10 > 9.
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Long.compare(part(x, i), part(y, i));
            if (c != 0) {
                return c;
            }
        }
        return 0;
    };

    private AppInfoUtil() {
    }

    private static long part(String[] parts, int i) {
        try {
            // A part that is not a number, such as "beta", also counts as 0.
            return i < parts.length ? Long.parseLong(parts[i]) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
