/*
 * Extracts each archive entry under destDir, creating folders as needed. It reports success only
 * when at least one file was written.
 */
package com.alibaba.ariver.kernel.common.io;

import com.alibaba.ariver.kernel.common.utils.RVLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks zip archives.
 */
public final class ZipUtils {
    private ZipUtils() {
    }

    /** Unpacks zipPath into destDir; false when the archive is missing, empty or corrupt. */
    public static boolean unZip(String zipPath, String destDir) {
        int count = 0;
        byte[] buffer = new byte[8192];
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File file = new File(destDir, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Archives need not list folders, so each file's parent folder is made first.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    int n;
                    // read returns -1 at the end of the current entry rather than the whole
                    // archive, so this loop copies exactly one entry.
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
                count++;
            }
        } catch (IOException e) {
            // A missing or unreadable archive ends here with false, and files already written stay
            // in place.
            RVLogger.e("ZipUtils", "unZip " + zipPath, e);
            return false;
        }
        // An archive with only folder entries, or no entries at all, counts as a failure.
        return count > 0;
    }
}
