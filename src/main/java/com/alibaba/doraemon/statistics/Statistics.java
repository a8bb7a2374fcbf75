/*
 * Contract of the metrics service: register declares a monitor point's dimension and measure names
 * under a module, commit records one set of values for it, and commitCountEvent adds a numeric
 * count with a free-text argument.
 */
package com.alibaba.doraemon.statistics;

import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

/**
 * The statistics service (Doraemon artifact "STATISTICS"): a metric is registered with its
 * dimensions and measures, then committed with values.
 */
public interface Statistics {
    void register(String module, String monitorPoint, DimensionSet dimensions, MeasureSet measures);

    void commit(String module, String monitorPoint, DimensionValueSet dimensionValues, MeasureValueSet measureValues);

    void commitCountEvent(String module, String monitorPoint, String arg, double value);
}
