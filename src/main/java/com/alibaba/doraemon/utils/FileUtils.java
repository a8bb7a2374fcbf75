/*
 * File copy helper that reports failure as a boolean instead of an exception.
 */
package com.alibaba.doraemon.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Copies src over dst; false when the copy fails.
     */
    public static boolean copyFile(File src, File dst) {
        try {
            // REPLACE_EXISTING overwrites dst; dst's parent directory must already exist,
            // otherwise the copy throws and false is returned.
            Files.copy(src.toPath(), dst.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
