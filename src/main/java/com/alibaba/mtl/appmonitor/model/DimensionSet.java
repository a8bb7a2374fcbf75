package com.alibaba.mtl.appmonitor.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The dimension names of a metric. */
public final class DimensionSet {
    private final List<String> names = new ArrayList<>();

    public static DimensionSet create() {
        return new DimensionSet();
    }

    public DimensionSet addDimension(String name) {
        if (!names.contains(name)) {
            names.add(name);
        }
        return this;
    }

    public List<String> getDimensions() {
        return Collections.unmodifiableList(names);
    }
}
