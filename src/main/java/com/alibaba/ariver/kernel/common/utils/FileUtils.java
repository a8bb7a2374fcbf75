/*
 * Tests whether files exist and deletes files or whole folder trees. Null paths and null files are
 * no-ops.
 */
package com.alibaba.ariver.kernel.common.utils;

import java.io.File;

/**
 * File helpers of the mini-app kernel; null paths are ignored.
 */
public final class FileUtils {
    private FileUtils() {
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    public static void delete(String path) {
        if (path != null) {
            delete(new File(path));
        }
    }

    /** Deletes a file or a folder with its contents. */
    public static void delete(File file) {
        if (file == null) {
            return;
        }
        // listFiles is null for a plain file, so recursion stops there. Children go first because
        // a non-empty folder cannot be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
