/*
 * Fallback reporter that logs each record as a warning.
 */
package com.alibaba.doraemon.health.open.reporter;

import android.util.Log;

/**
 * The reporter every container falls back on: it writes the record to the log.
 */
public class DefaultReporter<T> implements IMonitorReporter<T> {
    private static final String TAG = "DefaultReporter";

    @Override
    public void report(T info) {
        // String.valueOf turns a null record into the text null instead of throwing.
        Log.w(TAG, String.valueOf(info));
    }
}
