/*
 * Supplies a monitor's default reporter and the raw list of plugin reporters.
 */
package com.alibaba.doraemon.health.open.reporter;

import java.util.List;

/**
 * A monitor's reporters: the default one and those that plugins add.
 */
public interface IReporterContainer<T> {
    IMonitorReporter<T> getDefaultReporter();

    List getPluginReporter();
}
