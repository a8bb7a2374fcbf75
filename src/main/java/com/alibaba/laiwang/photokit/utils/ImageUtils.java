/*
 * Static helpers for chat images: extension checks, long and large classification from pixel
 * sizes, EXIF orientation lookup, and writing a byte buffer to a path after creating its parent
 * directories.
 */
package com.alibaba.laiwang.photokit.utils;

import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import com.alibaba.laiwang.photokit.rules.ChatMsgImageCalculator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Image file helpers: extension check, size classes, EXIF orientation and writing encoded bytes.
 */
public final class ImageUtils {
    /** A side this many times the other makes a long image. */
    private static final int LONG_RATIO = 3;
    /** A longer side above this many pixels makes a large image. */
    private static final int LARGE_SIDE = 4096;

    /**
     * Entries are lowercase and have no dot, so callers may pass "JPG" or "jpg" but not ".jpg".
     */
    private static final Set<String> IMAGE_EXTENSIONS = new HashSet<>(
            Arrays.asList("jpg", "jpeg", "png", "gif", "webp", "bmp", "heic", "heif"));

    private ImageUtils() {
    }

    public static boolean isImageExtension(String extension) {
        // Locale.ROOT keeps lowercasing stable; under a Turkish locale "HEIF" would lowercase to a
        // dotless i and miss the set.
        return extension != null && IMAGE_EXTENSIONS.contains(extension.toLowerCase(Locale.ROOT));
    }

    public static boolean isLongSize(ChatMsgImageCalculator.Size size) {
        int min = Math.min(size.width, size.height);
        int max = Math.max(size.width, size.height);
        // The long cast keeps min * 3 from overflowing int. 1000x3000 is long (3000 >= 3000) but
        // 1000x2999 is not, and an image with a zero or negative side is never long.
        return min > 0 && max >= (long) min * LONG_RATIO;
    }

    public static boolean isLargeSize(ChatMsgImageCalculator.Size size) {
        // The comparison is strict: a 4096-pixel side is not large, but 4097 is.
        return Math.max(size.width, size.height) > LARGE_SIDE;
    }

    /** Long images are scaled by their longer side so the short side stays readable. */
    public static boolean shouldAutoScale(int width, int height) {
        return isLongSize(new ChatMsgImageCalculator.Size(width, height));
    }

    /** Whether the image file at path is long or large; false when it cannot be read. */
    public static boolean isBigImage(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // A bounds-only decode allocates no pixels; for an unreadable file, outWidth and outHeight
        // stay non-positive.
        BitmapFactory.decodeFile(path, opts);
        if (opts.outWidth <= 0 || opts.outHeight <= 0) {
            return false;
        }
        ChatMsgImageCalculator.Size size = new ChatMsgImageCalculator.Size(opts.outWidth, opts.outHeight);
        return isLongSize(size) || isLargeSize(size);
    }

    /** The EXIF orientation (1-8), or 0 when the file has none or cannot be read. */
    public static int getOrientation(File file) {
        try {
            // ORIENTATION_UNDEFINED is 0, the value that BitmapsFactory treats as no rotation.
            return new ExifInterface(file.getAbsolutePath())
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
        } catch (IOException e) {
            return ExifInterface.ORIENTATION_UNDEFINED;
        }
    }

    public static boolean writeToFile(String path, ByteArrayOutputStream data) throws IOException {
        // Returns false only for null arguments; every I/O failure throws instead.
        if (path == null || data == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        // Missing parent directories are created first; if that fails, an IOException is thrown
        // rather than false being returned.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        // FileOutputStream truncates an existing file, so the file ends up holding exactly data's
        // bytes; the stream is closed even when writeTo throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            data.writeTo(out);
        }
        return true;
    }
}
