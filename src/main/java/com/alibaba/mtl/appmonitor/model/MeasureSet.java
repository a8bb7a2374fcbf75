/*
 * Chainable set of a metric's measure names; addMeasure returns the same instance it was called
 * on.
 */
package com.alibaba.mtl.appmonitor.model;

/** The measure names of a metric, handed to Statistics.register; nothing here reads them back. */
public final class MeasureSet {
    public static MeasureSet create() {
        return new MeasureSet();
    }

    public MeasureSet addMeasure(String name) {
        return this;
    }
}
