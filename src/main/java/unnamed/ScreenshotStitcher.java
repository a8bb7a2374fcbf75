/*
 * Stacks an optional title bitmap above a body bitmap in one new bitmap, with a gap between them
 * painted in the background colour. Without a title, the body itself is returned unchanged.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/** Puts a title image above a screenshot. */
public final class ScreenshotStitcher {
    private ScreenshotStitcher() {
    }

    public static Bitmap stitch(Bitmap title, Bitmap body, Options options) {
        if (title == null) {
            return body;
        }
        int width = Math.max(title.getWidth(), body.getWidth());
        // Height example: title 100, gap 8 and body 500 give 608. The width is that of the wider
        // image, and the body's config is reused.
        Bitmap out = Bitmap.createBitmap(width, title.getHeight() + options.gap + body.getHeight(), body.getConfig());
        Canvas canvas = new Canvas(out);
        canvas.drawColor(options.background);
        canvas.drawBitmap(title, 0, 0, null);
        canvas.drawBitmap(body, 0, title.getHeight() + options.gap, null);
        return out;
    }

    public static class Options {
        public int gap;
        public int background;
    }
}
