/*
 * Ordered name-to-number map for one record's measures, built by chained setValue calls.
 */
package com.alibaba.mtl.appmonitor.model;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** The measure values of one committed record. */
public final class MeasureValueSet {
    /**
     * Insertion order is kept, e.g. {cost=12.0, size=3.0}; getMap is a read-only view that still
     * reflects later setValue calls.
     */
    private final Map<String, Double> values = new LinkedHashMap<>();

    public static MeasureValueSet create() {
        return new MeasureValueSet();
    }

    public MeasureValueSet setValue(String name, double value) {
        values.put(name, value);
        return this;
    }

    public Map<String, Double> getMap() {
        return Collections.unmodifiableMap(values);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
