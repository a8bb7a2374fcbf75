/*
 * Small string helpers that concatenate values and render a throwable's stack trace through
 * android.util.Log.
 */
package com.alibaba.doraemon.utils;

import android.util.Log;

/**
 * String helpers of the framework.
 */
public final class CommonUtils {
    private CommonUtils() {
    }

    public static String getAppendString(Object... parts) {
        StringBuilder sb = new StringBuilder();
        // A null array yields ""; null elements append as "null", so ("a", 1, null) gives
        // "a1null".
        if (parts != null) {
            for (Object part : parts) {
                sb.append(part);
            }
        }
        return sb.toString();
    }

    public static String getStackMsg(Throwable t) {
        return Log.getStackTraceString(t);
    }
}
