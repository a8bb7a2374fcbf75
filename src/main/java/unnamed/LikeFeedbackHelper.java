/*
 * Static helper that performs a virtual-key haptic tick through a shared view field.
 */
package unnamed;

import android.view.HapticFeedbackConstants;
import android.view.View;

/**
 * The short haptic tick given on a like.
 */
public final class LikeFeedbackHelper {
    /** The view that gives the feedback; the current page sets it. */
    public static View view;

    private LikeFeedbackHelper() {
    }

    public static void perform() {
        // When no view is set, perform does nothing.
        if (view != null) {
            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
    }
}
