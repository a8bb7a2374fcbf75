/*
 * Static helpers for file sizes, image types, existence checks, the compress cache folder and
 * URL-encoded names.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

/**
 * File helpers of the photo kit.
 */
public final class FileUtils {
    private FileUtils() {
    }

    public static long getFileSize(File file) {
        // A null file, a missing path or a directory gives 0.
        return file != null && file.isFile() ? file.length() : 0;
    }

    /** The type read from the file's first bytes, e.g. "gif"; "unknown" when not an image. */
    public static String getFileType(String path) {
        return ImageFormatUtils.getFormat(path).name().toLowerCase(Locale.ROOT);
    }

    public static boolean isFileExists(String path) {
        return path != null && new File(path).isFile();
    }

    public static File getCompressDir(Context context) {
        File dir = new File(context.getCacheDir(), "compress");
        // The mkdirs result is not used; a folder that already exists is simply reused.
        dir.mkdirs();
        return dir;
    }

    /** The name made safe for a file name. */
    public static String encodeFileName(String name) {
        try {
            // Example: "a b/c" becomes "a+b%2Fc", and null is encoded as an empty name. UTF-8 is
            // always available, so the catch is not reached in practice.
            return URLEncoder.encode(name == null ? "" : name, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
