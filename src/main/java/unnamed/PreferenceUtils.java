/*
 * Adds float and string accessors on the default file by passing null to PreferenceStore.prefs;
 * getString gives null for a missing key.
 */
package unnamed;

/**
 * Key-value settings in the app's default preferences file (shared with {@link PreferenceStore}).
 */
public final class PreferenceUtils {
    private PreferenceUtils() {
    }

    public static float getFloat(String key, float def) {
        return PreferenceStore.prefs(null).getFloat(key, def);
    }

    public static void putFloat(String key, float value) {
        // apply writes in the background, and a read right after already sees the new value.
        PreferenceStore.prefs(null).edit().putFloat(key, value).apply();
    }

    public static String getString(String key) {
        return PreferenceStore.prefs(null).getString(key, null);
    }

    public static void putString(String key, String value) {
        PreferenceStore.prefs(null).edit().putString(key, value).apply();
    }
}
