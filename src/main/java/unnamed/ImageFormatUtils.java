/*
 * Reads at most the first 12 bytes of a file and matches them against well-known image signatures;
 * unreadable, short or unmatched files give UNKNOWN.
 */
package unnamed;

import com.alibaba.laiwang.photokit.imageformat.ImageFormat;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Tells an image file's format from its first bytes.
 */
public final class ImageFormatUtils {
    private ImageFormatUtils() {
    }

    public static ImageFormat getFormat(String path) {
        byte[] head = new byte[12];
        int n;
        try (InputStream in = new FileInputStream(path)) {
            // One read may return fewer bytes than asked for, or -1 for an empty file; n counts
            // the bytes that arrived.
            n = in.read(head);
        } catch (IOException | RuntimeException e) {
            return ImageFormat.UNKNOWN;
        }
        // Fewer than 4 bytes cannot be matched; this includes -1 from an empty file.
        if (n < 4) {
            return ImageFormat.UNKNOWN;
        }
        // ISO-8859-1 maps each byte to one char of the same value, so byte signatures can be
        // matched with startsWith.
        String ascii = new String(head, 0, n, StandardCharsets.ISO_8859_1);
        if ((head[0] & 0xff) == 0xFF && (head[1] & 0xff) == 0xD8) {
            return ImageFormat.JPEG;
        } else if (ascii.startsWith("\u0089PNG")) {
            return ImageFormat.PNG;
        } else if (ascii.startsWith("GIF8")) {
            return ImageFormat.GIF;
        } else if (ascii.startsWith("RIFF") && ascii.startsWith("WEBP", 8)) {
            return ImageFormat.WEBP;
        } else if (ascii.startsWith("ftyphei", 4) || ascii.startsWith("ftypmif1", 4) || ascii.startsWith("ftypheic", 4)) {
            return ImageFormat.HEIF;
        } else if (ascii.startsWith("BM")) {
            return ImageFormat.BMP;
        }
        return ImageFormat.UNKNOWN;
    }
}
