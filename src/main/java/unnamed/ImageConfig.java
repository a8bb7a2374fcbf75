/*
 * Holds one fixed configuration, ARGB_8888 at quality 90, which current returns; the fields are
 * final.
 */
package unnamed;

import android.graphics.Bitmap;

/** The bitmap format and quality screenshots are made and saved with. */
public class ImageConfig {
    private static final ImageConfig CURRENT = new ImageConfig(Bitmap.Config.ARGB_8888, 90);

    public final Bitmap.Config config;
    public final int quality;

    public ImageConfig(Bitmap.Config config, int quality) {
        this.config = config;
        this.quality = quality;
    }

    public static ImageConfig current() {
        return CURRENT;
    }
}
