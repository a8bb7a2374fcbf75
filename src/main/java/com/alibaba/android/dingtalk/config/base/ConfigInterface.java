/*
 * Single shared store of boolean switches keyed by ConfigKey, on a concurrent map, so threads can
 * read and write without locking.
 */
package com.alibaba.android.dingtalk.config.base;

import com.alibaba.android.dingtalk.config.base.constant.ConfigKey;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Feature switches read by key; a key nobody set reads as the caller's default.
 */
public final class ConfigInterface {
    private static final ConfigInterface INSTANCE = new ConfigInterface();
    private final Map<ConfigKey, Boolean> values = new ConcurrentHashMap<>();

    public static ConfigInterface getInstance() {
        return INSTANCE;
    }

    public boolean getBoolean(ConfigKey key, boolean def) {
        Boolean v = values.get(key);
        // An unset key falls back to def; a set value overrides it until it is set again.
        return v != null ? v : def;
    }

    public void setBoolean(ConfigKey key, boolean value) {
        values.put(key, value);
    }
}
