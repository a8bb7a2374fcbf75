/*
 * Answers platform feature checks by comparing the running SDK level with the Android release
 * required.
 */
package unnamed;

import android.os.Build;

/**
 * Platform version checks.
 */
public final class VersionUtils {
    private VersionUtils() {
    }

    /** HEIF images decode from Android 9 (P) on. */
    public static boolean isHeifSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }
}
