/*
 * Generic sink for monitor records of type T.
 */
package com.alibaba.doraemon.health.open.reporter;

/**
 * Receives the records (crashes, ANRs...) that a monitor reports.
 */
public interface IMonitorReporter<T> {
    void report(T info);
}
