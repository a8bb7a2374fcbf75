/*
 * Logs at info level and formats only when args are given, so a bare message containing % is
 * logged as it stands.
 */
package com.alibaba.doraemon.impl.health.utils;

import android.util.Log;

/**
 * Log helper of the health module; the message is a String.format pattern.
 */
public final class HealthLogUtil {
    private HealthLogUtil() {
    }

    public static void log(String tag, String fmt, Object... args) {
        Log.i(tag, args == null || args.length == 0 ? fmt : String.format(fmt, args));
    }
}
