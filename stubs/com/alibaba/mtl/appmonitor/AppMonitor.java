/*
 * Stand-in for the analytics/monitoring uploader (the "STATISTICS" artifact): it keeps the
 * committed records in memory instead of uploading them.
 */
package com.alibaba.mtl.appmonitor;

import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.ArrayList;
import java.util.List;

public final class AppMonitor implements Statistics {
    /** One committed record; dimensions and measures are null for count events. */
    public static final class Record {
        public final String module;
        public final String monitorPoint;
        public final DimensionValueSet dimensions;
        public final MeasureValueSet measures;
        public final String arg;
        public final double value;

        Record(String module, String monitorPoint, DimensionValueSet dimensions, MeasureValueSet measures,
                String arg, double value) {
            this.module = module;
            this.monitorPoint = monitorPoint;
            this.dimensions = dimensions;
            this.measures = measures;
            this.arg = arg;
            this.value = value;
        }
    }

    public final List<Record> records = new ArrayList<>();

    @Override
    public void register(String module, String monitorPoint, DimensionSet dimensions, MeasureSet measures) {
    }

    @Override
    public synchronized void commit(String module, String monitorPoint, DimensionValueSet dimensionValues,
            MeasureValueSet measureValues) {
        records.add(new Record(module, monitorPoint, dimensionValues, measureValues, null, 0));
    }

    @Override
    public synchronized void commitCountEvent(String module, String monitorPoint, String arg, double value) {
        records.add(new Record(module, monitorPoint, null, null, arg, value));
    }
}
