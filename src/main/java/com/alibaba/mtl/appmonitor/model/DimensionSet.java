/*
 * Chainable set of a metric's dimension names; addDimension returns the same instance it was
 * called on.
 */
package com.alibaba.mtl.appmonitor.model;

/** The dimension names of a metric, handed to Statistics.register; nothing here reads them back. */
public final class DimensionSet {
    public static DimensionSet create() {
        return new DimensionSet();
    }

    public DimensionSet addDimension(String name) {
        return this;
    }
}
