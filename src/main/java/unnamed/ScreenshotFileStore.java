/*
 * Builds a JPEG path for a key inside the cache folder, creating the folder on every call; the
 * same key always gives the same path.
 */
package unnamed;

import java.io.File;

/** Where screenshots are saved: the app's cache folder "screenshots". */
public final class ScreenshotFileStore {
    private static final ScreenshotFileStore INSTANCE = new ScreenshotFileStore();

    public static ScreenshotFileStore getInstance() {
        return INSTANCE;
    }

    public String obtainPath(String key) {
        File dir = new File(AppHolder.context.getCacheDir(), "screenshots");
        dir.mkdirs();
        return new File(dir, key + ".jpg").getAbsolutePath();
    }
}
