/*
 * Base of the power monitor's sections. Each section keeps its own window state behind dumpTo and
 * reset. The shared helpers sort and add up counts per key.
 */
package com.alibaba.doraemon.impl.health.Statistics.feature;

import com.alibaba.doraemon.impl.health.Statistics.stats.PowerStatsModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * One section of the power monitor: it records its events during a stat window and adds its
 * figures to a stats model.
 */
public abstract class MonitorFeature {

    /** Adds this section's figures of the current window to the model. */
    public abstract void dumpTo(PowerStatsModel model, long now);

    /** Starts a new stat window at now. */
    public abstract void reset(long now);

    /** The keys of counts, highest count first. */
    static List<String> sortedKeys(final Map<String, Long> counts) {
        List<String> keys = new ArrayList<>(counts.keySet());
        // Compares b to a for descending order; the sort is stable, so equal counts keep the map's
        // iteration order.
        Collections.sort(keys, (a, b) -> Long.compare(counts.get(b), counts.get(a)));
        return keys;
    }

    static void add(Map<String, Long> counts, String key, long value) {
        Long old = counts.get(key);
        // A missing key starts at value instead of being added to null.
        counts.put(key, old == null ? value : old + value);
    }
}
