/*
 * Callback that is handed each ScreenshotItem once it is ready.
 */
package unnamed;

/** Gets each screenshot as it is ready. */
public interface ScreenshotListener {
    void onScreenshotReady(ScreenshotItem item);
}
