/*
 * Routes SDK log lines to Android's Log at debug, info and error levels. String.valueOf turns a
 * null message into the text "null".
 */
package com.alibaba.android.mozisdk.utils;

import android.util.Log;

/**
 * The conference SDK's log.
 */
public final class DDLog {

    private DDLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logThrowable(String tag, Throwable e) {
        Log.e(tag, String.valueOf(e), e);
    }
}
