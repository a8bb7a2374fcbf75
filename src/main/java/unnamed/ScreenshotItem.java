/*
 * Holds a bitmap that setTitleImage may replace with a stitched one, and save writes the current
 * bitmap as JPEG at config.quality. Call setTitleImage before save, since save writes whatever
 * bitmap is held at that moment.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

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

    /** Writes the image to its file, found in the store when it has none, and gives the file's path. */
    public String save() throws IOException {
        if (path == null) {
            // The name comes from the object's hash code and is kept in path, so repeated saves of
            // the same item overwrite the same file.
            path = ScreenshotFileStore.getInstance().obtainPath(String.valueOf(hashCode()));
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, config.quality, out);
        }
        return path;
    }
}
