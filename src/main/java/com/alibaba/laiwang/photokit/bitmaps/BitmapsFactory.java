/*
 * Decodes images in two passes driven by one DecodeOptions. A bounds pass fills outWidth,
 * outHeight and format without allocating pixels. A full pass then picks a power-of-two sample
 * size from those bounds and the target, scales down to the target and rotates by orientation.
 * Each pass reads its own stream, and every bitmap that gets replaced is recycled.
 */
package com.alibaba.laiwang.photokit.bitmaps;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.alibaba.laiwang.photokit.imageformat.ImageFormat;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes images: bounds only, or scaled to a target size and turned upright by the EXIF
 * orientation.
 */
public final class BitmapsFactory {

    /** What to decode and, after a bounds decode, what was found. */
    public static class DecodeOptions {
        public boolean inJustDecodeBounds;
        /**
         * -1 means unknown; the sample-size search runs only after a bounds pass or the caller has
         * set a positive width.
         */
        public int outWidth = -1;
        public int outHeight = -1;
        public ImageFormat format;
        /** EXIF orientation, 1-8; 0 for none. */
        public int orientation;
        public int targetWidth;
        public int targetHeight;
        /**
         * A positive value is used as is; 0 or less lets decodeStream compute one from the bounds
         * and the target.
         */
        public int inSampleSize;
    }

    private BitmapsFactory() {
    }

    public static Bitmap decodeFile(String path, DecodeOptions options) throws IOException {
        try (InputStream in = new FileInputStream(new File(path))) {
            return decodeStream(in, options);
        }
    }

    public static Bitmap decodeStream(InputStream in, DecodeOptions options) throws IOException {
        if (in == null) {
            throw new IOException("no stream");
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        if (options.inJustDecodeBounds) {
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, opts);
            // Non-positive decoder sizes, as when the header cannot be read, are stored as -1
            // rather than 0.
            options.outWidth = opts.outWidth > 0 ? opts.outWidth : -1;
            options.outHeight = opts.outHeight > 0 ? opts.outHeight : -1;
            // outMimeType is null when the type cannot be determined, and formatOf passes that
            // through as null.
            options.format = formatOf(opts.outMimeType);
            return null;
        }
        int sample = options.inSampleSize;
        if (sample <= 0 && options.targetWidth > 0 && options.outWidth > 0) {
            sample = 1;
            // Doubles while both halved sides still reach the target: 4000x3000 toward 1000x750
            // tries 2 (2000x1500), then 4 (1000x750), and stops at 8 (500 < 1000), so the sample
            // is 4. A target height of 0 leaves only the width check.
            while (options.outWidth / (sample * 2) >= options.targetWidth
                    && options.outHeight / (sample * 2) >= options.targetHeight) {
                sample *= 2;
            }
        }
        // Clamped to 1 so that a zero or negative request decodes at full size.
        opts.inSampleSize = Math.max(1, sample);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, opts);
        // A failed decode returns null without scaling or rotating.
        if (bitmap == null) {
            return null;
        }
        if (options.targetWidth > 0 && options.targetHeight > 0
                && (bitmap.getWidth() > options.targetWidth || bitmap.getHeight() > options.targetHeight)) {
            // Scales to exactly targetWidth x targetHeight without keeping the aspect ratio, and
            // only when a side still exceeds the target after sampling.
            bitmap = replace(bitmap, Bitmap.createScaledBitmap(bitmap, options.targetWidth, options.targetHeight, true));
        }
        // Only orientations 6, 3 and 8 rotate (90, 180 and 270 degrees); 0, 1 and the mirrored
        // values leave pixels as decoded. Rotation runs after scaling, so a 90 or 270 turn swaps
        // the final width and height.
        int degrees = options.orientation == 6 ? 90 : options.orientation == 3 ? 180 : options.orientation == 8 ? 270 : 0;
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            bitmap = replace(bitmap, Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
        }
        return bitmap;
    }

    private static Bitmap replace(Bitmap old, Bitmap created) {
        // A create call may hand back the source bitmap itself, and recycling it then would
        // destroy the result.
        if (created != old) {
            recycle(old);
        }
        return created;
    }

    /**
     * Maps the decoder's MIME type to ImageFormat; null stays null and unlisted types become
     * UNKNOWN.
     */
    private static ImageFormat formatOf(String mime) {
        if (mime == null) {
            return null;
        }
        switch (mime) {
            case "image/jpeg":
                return ImageFormat.JPEG;
            case "image/png":
                return ImageFormat.PNG;
            case "image/gif":
                return ImageFormat.GIF;
            case "image/webp":
                return ImageFormat.WEBP;
            case "image/heif":
            case "image/heic":
                return ImageFormat.HEIF;
            case "image/bmp":
                return ImageFormat.BMP;
            default:
                return ImageFormat.UNKNOWN;
        }
    }

    public static void recycle(Bitmap bitmap) {
        // A null or already recycled bitmap is left alone, so calling this twice does no harm.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
