package com.alibaba.wukong;

import android.content.Context;
import android.os.Build;

/**
 * Process-wide facts of the IM client.
 */
public final class WKManager {
    public static final String VERSION = "1.0";

    private WKManager() {
    }

    /** "WK/<version> (Android <release>; <package>)" */
    public static String getUserAgent(Context context) {
        return "WK/" + VERSION + " (Android " + Build.VERSION.RELEASE + "; "
                + (context == null ? "" : context.getPackageName()) + ")";
    }
}
