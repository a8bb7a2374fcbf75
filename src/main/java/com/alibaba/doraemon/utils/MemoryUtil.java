/*
 * Reads the current Java heap figures from Runtime.
 */
package com.alibaba.doraemon.utils;

/**
 * Java heap figures of the process.
 */
public final class MemoryUtil {
    private MemoryUtil() {
    }

    /** {total, used, free} heap in bytes. */
    public static long[] getHeapDalvik() {
        Runtime runtime = Runtime.getRuntime();
        long total = runtime.totalMemory();
        long free = runtime.freeMemory();
        // totalMemory is the heap currently reserved, not its limit; for example, total 64 MB and
        // free 16 MB give {64 MB, 48 MB, 16 MB}.
        return new long[]{total, total - free, free};
    }
}
