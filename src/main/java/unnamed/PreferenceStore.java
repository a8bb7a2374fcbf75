/*
 * Every call opens the named file through AppHolder.context in private mode and reads or writes
 * one key. Writes use apply, so the value is in memory at once and reaches disk in the background.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value settings in the app's SharedPreferences. The first argument names the preferences
 * file; null means the app's default file.
 */
public final class PreferenceStore {
    private static final String DEFAULT_NAME = "app_prefs";

    private PreferenceStore() {
    }

    /**
     * AppHolder.context must be set before the first call.
     */
    static SharedPreferences prefs(String name) {
        Context context = AppHolder.context;
        // null maps to the shared default name, which PreferenceUtils also relies on.
        return context.getSharedPreferences(name == null ? DEFAULT_NAME : name, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String name, String key, boolean def) {
        return prefs(name).getBoolean(key, def);
    }

    public static void putBoolean(String name, String key, boolean value) {
        prefs(name).edit().putBoolean(key, value).apply();
    }

    public static long getLong(String name, String key, long def) {
        return prefs(name).getLong(key, def);
    }

    public static void putLong(String name, String key, long value) {
        prefs(name).edit().putLong(key, value).apply();
    }
}
