/*
 * Read-only view over a map from slot names to plugin class names, given at construction.
 */
package com.alibaba.dingtalk.dingtalkframework.api.config;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A container's configuration: for each slot, the class names of the plugins that fill it.
 */
public class RawConfig {
    private final Map<String, List<String>> mSlots;

    public RawConfig(Map<String, List<String>> slots) {
        // The map is kept as given, not copied, so later changes to it show through.
        mSlots = slots;
    }

    /** The plugin class names of a slot; null when the config does not name the slot. */
    public List<String> getPlugins(String slot) {
        List<String> plugins = mSlots.get(slot);
        // The unmodifiable wrapper stops callers from editing the list, but it still reflects
        // changes to it.
        return plugins == null ? null : Collections.unmodifiableList(plugins);
    }
}
