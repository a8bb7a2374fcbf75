/*
 * Process-wide compression limits held in public mutable statics, so a change made anywhere
 * applies to every later compression.
 */
package unnamed;

/**
 * Limits of the image compressor. Sizes of files in bytes, of images in pixels (longer side).
 */
public class CompressConfig {
    /** Files up to this size are sent as they are. */
    public static long compressMinFileSize = 100 * 1024;
    /** Files above this size are scaled down as well as re-encoded. */
    public static long pixelCompressMinFileSize = 1024 * 1024;
    /** Encoded results above this size are encoded again at a lower quality. */
    public static long recompressMinSize = 500 * 1024;
    /**
     * Qualities are on CompressRequest's 0-1 scale; 100 * 1024 above is 102400 bytes.
     */
    public static float normalQuality = 0.9f;
    public static float lowQuality = 0.7f;
    public static int lowQualitySize = 1280;
    public static int normalSize = 1920;
    public static int hdSize = 4096;
}
