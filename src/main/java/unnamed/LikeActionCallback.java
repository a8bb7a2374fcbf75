/*
 * Callback interface a like control reports to: first the tap with its touch event, then the
 * confirmed expansion states.
 */
package unnamed;

import android.view.MotionEvent;

/**
 * Like button events: the tap (with the touch for the animation), then the confirmed state.
 */
public interface LikeActionCallback {
    void onLikeAction(boolean like, MotionEvent event);

    void onLikeActionConfirmed(boolean expectExpanded, boolean triggerConfirmed, boolean currentExpanded);
}
