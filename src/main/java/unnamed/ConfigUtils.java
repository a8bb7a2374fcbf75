/*
 * Stores IM remote configuration strings in a private SharedPreferences file named
 * "im_remote_config".
 */
package unnamed;

import android.content.SharedPreferences;

import com.alibaba.doraemon.Doraemon;

/**
 * Local copy of the remote config values of the IM SDK. save keeps the message transfer config,
 * under the key that get reads it back from when the remote value is missing.
 */
public final class ConfigUtils {
    static final String TRANSFER_CONFIG_CACHE = "im_separate_db_hash_upgrade_config_android";

    private ConfigUtils() {
    }

    private static SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE.
        return Doraemon.getContext().getSharedPreferences("im_remote_config", 0);
    }

    public static String get(String key) {
        // Gives null when the key was never saved.
        return prefs().getString(key, null);
    }

    public static void save(String config) {
        // apply updates the in-memory copy at once and writes to disk later, so a get right after
        // save already sees the value.
        prefs().edit().putString(TRANSFER_CONFIG_CACHE, config).apply();
    }
}
