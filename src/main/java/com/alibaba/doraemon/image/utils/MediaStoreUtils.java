package com.alibaba.doraemon.image.utils;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.alibaba.doraemon.Doraemon;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Helpers for images given as content:// URIs.
 */
public final class MediaStoreUtils {
    private MediaStoreUtils() {
    }

    public static boolean isContentUri(String url) {
        // Null is never a content URI; the check is a case-sensitive prefix match.
        return url != null && url.startsWith(ContentResolver.SCHEME_CONTENT + "://");
    }

    public static File copyUriFile(Uri uri, File target) throws IOException {
        File parent = target.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        // Resources open in order, so the target is created or truncated even when the input
        // stream is null and the copy then fails.
        try (InputStream in = resolver().openInputStream(uri); OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                throw new IOException("cannot open " + uri);
            }
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream; the buffer is never empty, so 0 cannot end
            // the loop early.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        return target;
    }

    public static long getFileSize(Uri uri) {
        String size = query(uri, OpenableColumns.SIZE);
        // A missing or NULL size gives 0.
        return size == null ? 0 : Long.parseLong(size);
    }

    /** The image subtype of the URI's MIME type, e.g. "gif" or "jpeg"; null when unknown. */
    public static String getImageType(Uri uri) {
        String type = resolver().getType(uri);
        // Example: image/jpeg gives jpeg, and video/mp4 gives null.
        return type != null && type.startsWith("image/") ? type.substring(6) : null;
    }

    public static String getFileName(Uri uri) {
        String name = query(uri, OpenableColumns.DISPLAY_NAME);
        return name != null ? name : uri.getLastPathSegment();
    }

    private static String query(Uri uri, String column) {
        try (Cursor cursor = resolver().query(uri, new String[]{column}, null, null, null)) {
            // A null cursor, no row or a NULL value all give null, as do runtime errors from the
            // provider, which are swallowed.
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // the provider does not answer this column
        }
        return null;
    }

    private static ContentResolver resolver() {
        return Doraemon.getContext().getContentResolver();
    }
}
