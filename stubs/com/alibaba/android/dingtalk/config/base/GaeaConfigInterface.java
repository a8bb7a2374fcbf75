/*
 * Stand-in for the remote configuration host: values are kept in memory, per module and key;
 * an unset key reads as its default.
 */
package com.alibaba.android.dingtalk.config.base;

import com.alibaba.wukong.Callback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GaeaConfigInterface {
    private static final GaeaConfigInterface INSTANCE = new GaeaConfigInterface();

    private final Map<String, String> values = new ConcurrentHashMap<>();

    public static GaeaConfigInterface getInstance() {
        return INSTANCE;
    }

    private static String key(String module, String key) {
        return module + "/" + key;
    }

    public void putString(String module, String key, String value) {
        if (value == null) {
            values.remove(key(module, key));
        } else {
            values.put(key(module, key), value);
        }
    }

    public void setBoolean(String module, String key, Boolean value, Callback<Boolean> callback) {
        putString(module, key, value == null ? null : value.toString());
        if (callback != null) {
            callback.onSuccess(value);
        }
    }

    public boolean getBoolean(String module, String key, long orgId, boolean def) {
        return getBoolean(module, key, def, false);
    }

    public boolean getBoolean(String module, String key, boolean def, boolean realTime) {
        String value = values.get(key(module, key));
        return value == null ? def : Boolean.parseBoolean(value);
    }

    public static boolean readBoolean(GaeaConfigInterface config, String module, String key, boolean def) {
        return config == null ? def : config.getBoolean(module, key, def, false);
    }

    public static String getString(GaeaConfigInterface config, String module, String key, String def) {
        String value = config == null ? null : config.values.get(key(module, key));
        return value == null ? def : value;
    }
}
