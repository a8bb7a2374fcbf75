/*
 * Passes kernel log lines straight to Android's Log at debug, warning and error levels. Warnings
 * and errors can also carry a throwable.
 */
package com.alibaba.ariver.kernel.common.utils;

import android.util.Log;

/**
 * Log of the mini-app kernel.
 */
public final class RVLogger {
    private RVLogger() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void w(String tag, String msg, Throwable t) {
        Log.w(tag, msg, t);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
