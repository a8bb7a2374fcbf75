/*
 * Carries one image compression job from its input path to its output path and holds the decoded
 * bitmap until release.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * One image to compress: its origin, where the result goes, the quality (0-1, other values mean
 * the default) and, once done, the decoded bitmap.
 */
public class CompressRequest {
    public String originPath;
    public String outputPath;
    public float quality;
    public boolean needCompress;
    public Bitmap bitmap;

    public CompressRequest(String originPath) {
        this(originPath, null);
    }

    public CompressRequest(String originPath, String outputPath) {
        // -1 lies outside 0-1, so the shorter constructors ask for the default quality.
        this(originPath, outputPath, -1);
    }

    public CompressRequest(String originPath, String outputPath, float quality) {
        this.originPath = originPath;
        this.outputPath = outputPath;
        this.quality = quality;
    }

    /** Frees the bitmap. */
    public void release() {
        // The isRecycled check makes a second release harmless, and nulling the field drops the
        // reference.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
    }
}
