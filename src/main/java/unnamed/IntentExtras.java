/*
 * Each reader turns a null intent, or any runtime exception thrown while reading the extra, into
 * the default or null.
 */
package unnamed;

import android.content.Intent;

import java.io.Serializable;

/**
 * Intent extra readers that return the default on a null intent or a bad extra.
 */
public final class IntentExtras {
    private IntentExtras() {
    }

    public static String getString(Intent intent, String key) {
        try {
            return intent == null ? null : intent.getStringExtra(key);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static boolean getBoolean(Intent intent, String key, boolean def) {
        try {
            // A missing key gives def through getBooleanExtra itself; the catch covers failures
            // raised while the extras are read.
            return intent == null ? def : intent.getBooleanExtra(key, def);
        } catch (RuntimeException e) {
            return def;
        }
    }

    public static Serializable getSerializable(Intent intent, String key) {
        try {
            return intent == null ? null : intent.getSerializableExtra(key);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
