/*
 * Parses the resource text after trimming it. Any text other than "true", in any letter case,
 * gives false, and a missing resource gives def.
 */
package unnamed;

import android.content.res.Resources;

/**
 * Reads a build flavour's boolean from its string resource.
 */
public final class FeatureConfigReader {
    private FeatureConfigReader() {
    }

    public static boolean getBoolean(int stringResId, boolean def) {
        try {
            return Boolean.parseBoolean(AppHolder.getString(stringResId).trim());
        } catch (Resources.NotFoundException e) {
            return def;
        }
    }
}
