/*
 * Ordered name-to-value map for one record's dimensions, built by chained setValue calls.
 */
package com.alibaba.mtl.appmonitor.model;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** The dimension values of one committed record. */
public final class DimensionValueSet {
    /**
     * LinkedHashMap keeps insertion order, so toString lists names in the order first set, e.g.
     * {os=android, net=wifi}; setting a name again replaces its value in place.
     */
    private final Map<String, String> values = new LinkedHashMap<>();

    public static DimensionValueSet create() {
        return new DimensionValueSet();
    }

    public DimensionValueSet setValue(String name, String value) {
        values.put(name, value);
        return this;
    }

    public Map<String, String> getMap() {
        return Collections.unmodifiableMap(values);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
