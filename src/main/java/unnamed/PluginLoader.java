/*
 * Loads each named class by name, checks it against the wanted type and calls its no-argument
 * constructor. Failures are logged and skipped instead of thrown, so the caller always gets a
 * list, possibly empty.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Creates the plugins that a container's config names for a slot.
 */
public final class PluginLoader {
    private static final String TAG = "PluginLoader";

    private PluginLoader() {
    }

    /**
     * The plugins of slot: the class names from config, or from defaultValue (comma separated)
     * when the config does not name the slot. Classes that are missing, not of type or cannot be
     * created are left out.
     */
    public static List load(RawConfig config, String slot, Object owner, String defaultValue, Class<?> type) {
        // A null config and a config with no list for the slot both fall back to the default; an
        // empty list from the config is kept and yields no plugins.
        List<String> names = config == null ? null : config.getPlugins(slot);
        if (names == null) {
            // Splitting "a, b" gives "a" and " b", which is why each name is trimmed before
            // loading.
            names = TextUtils.isEmpty(defaultValue) ? new ArrayList<>() : Arrays.asList(defaultValue.split(","));
        }
        List<Object> plugins = new ArrayList<>();
        for (String name : names) {
            try {
                Class<?> cls = Class.forName(name.trim());
                if (type.isAssignableFrom(cls)) {
                    // A constructor that is private, missing or throws ends in a
                    // ReflectiveOperationException, which is logged below.
                    plugins.add(cls.getDeclaredConstructor().newInstance());
                } else {
                    // owner serves only to name the caller in this warning.
                    Log.w(TAG, name + " is no " + type.getName() + " for " + owner.getClass().getSimpleName());
                }
            } catch (ReflectiveOperationException e) {
                Log.w(TAG, "cannot load " + name, e);
            }
        }
        return plugins;
    }
}
