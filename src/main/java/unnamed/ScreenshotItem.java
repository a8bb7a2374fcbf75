package unnamed;

import android.graphics.Bitmap;

/** One screenshot to share: its image, and the file it is saved to. */
public class ScreenshotItem {
    public Bitmap bitmap;
    public final ImageConfig config;
    public String path;

    public ScreenshotItem(Bitmap bitmap, ImageConfig config) {
        this.bitmap = bitmap;
        this.config = config;
    }

    public void setTitleImage(Bitmap title, ScreenshotStitcher.Options options) {
        bitmap = ScreenshotStitcher.stitch(title, bitmap, options);
    }
}
