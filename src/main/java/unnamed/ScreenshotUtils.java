/*
 * Renders a view, or an optional title bar, into a new bitmap that uses the app's current image
 * config.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

/** Draws views into bitmaps. */
public final class ScreenshotUtils {
    private ScreenshotUtils() {
    }

    public static Bitmap captureView(View view) {
        // Zero sizes are clamped to 1x1, because a bitmap cannot be created with a zero width or
        // height.
        Bitmap out = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                ImageConfig.current().config);
        view.draw(new Canvas(out));
        return out;
    }

    /** The title bar's image, or null without one. */
    public static Bitmap captureWithTitle(View view, ViewGroup title) {
        return title == null ? null : captureView(title);
    }
}
