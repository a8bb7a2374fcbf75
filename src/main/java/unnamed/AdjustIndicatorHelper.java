/*
 * Fills the shared indicator model for a brightness (type 0) or volume (type 1) change as a
 * percent out of 100, shows it, and schedules the caller's hide runnable.
 */
package unnamed;

public final class AdjustIndicatorHelper {
    private AdjustIndicatorHelper() {
    }

    public static void showBrightness(AdjustIndicatorModel model, int percent, Runnable hideRunnable) {
        show(model, 0, percent, hideRunnable);
    }

    public static void showVolume(AdjustIndicatorModel model, int percent, Runnable hideRunnable) {
        show(model, 1, percent, hideRunnable);
    }

    /** Shows the percent and hides the overlay 3000 ms after the last change. */
    private static void show(AdjustIndicatorModel model, int type, int percent, Runnable hideRunnable) {
        model.setType(type);
        model.total = 100;
        model.progress.set((long) percent);
        model.setShowing(true);
        // Dropping the pending hide first keeps only one scheduled, so an earlier change cannot
        // hide the overlay while the user is still adjusting.
        MainThreadHandler.get().removeCallbacks(hideRunnable);
        MainThreadHandler.get().postDelayed(hideRunnable, 3000L);
    }
}
