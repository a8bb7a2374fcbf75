/*
 * Joins any number of objects into one string by delegating to CommonUtils.getAppendString, and is
 * used to build log lines.
 */
package com.laiwang.protocol.util;

/**
 * String helpers of the protocol SDK.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /** The parts' string values joined with nothing between them. */
    public static String getAppendString(Object... parts) {
        return com.alibaba.doraemon.utils.CommonUtils.getAppendString(parts);
    }
}
