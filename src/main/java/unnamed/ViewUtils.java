/*
 * Turns a mode into a view's activated state: exactly 1 activates, any other value deactivates,
 * and a null view is ignored.
 */
package unnamed;

import android.view.View;

public final class ViewUtils {
    private ViewUtils() {
    }

    /** Mode 1 marks the view as on (activated), 0 as off. */
    public static void applyMode(View view, int mode) {
        if (view != null) {
            view.setActivated(mode == 1);
        }
    }
}
