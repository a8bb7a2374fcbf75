package com.alibaba.mtl.appmonitor.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The measure names of a metric. */
public final class MeasureSet {
    private final List<String> names = new ArrayList<>();

    public static MeasureSet create() {
        return new MeasureSet();
    }

    public MeasureSet addMeasure(String name) {
        if (!names.contains(name)) {
            names.add(name);
        }
        return this;
    }

    public List<String> getMeasures() {
        return Collections.unmodifiableList(names);
    }
}
