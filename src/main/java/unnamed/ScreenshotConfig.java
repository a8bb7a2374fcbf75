/*
 * Each call builds a new Options object, so a caller may change it freely; the gap is 8 and the
 * background is Color.WHITE.
 */
package unnamed;

import android.graphics.Color;

/** Default look of stitched screenshots. */
public final class ScreenshotConfig {
    private ScreenshotConfig() {
    }

    public static ScreenshotStitcher.Options defaultStitchOptions() {
        ScreenshotStitcher.Options o = new ScreenshotStitcher.Options();
        o.gap = 8;
        o.background = Color.WHITE;
        return o;
    }
}
