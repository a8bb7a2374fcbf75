/*
 * Turns a double tap on the player into play or pause unless the activity's lock controller
 * reports locked. It reads the lock and player fields on the activity, logs the chosen action, and
 * calls the activity's static pause or its instance resume. With no player it changes nothing but
 * still returns false.
 */
package com.alibaba.android.dingtalk.live.ui.replay;

import com.alibaba.android.dingtalk.live.ui.gesture.MediaPlayGestureController;

import unnamed.ActionTracker;

final class ReplayDoubleTapListener implements MediaPlayGestureController.IDoubleTapListener {
    final ReplayActivity activity;

    ReplayDoubleTapListener(ReplayActivity replayActivity) {
        this.activity = replayActivity;
    }

    /**
     * While locked, returns true and leaves playback untouched. Otherwise toggles play or pause
     * and returns false.
     */
    @Override
    public final boolean onDoubleTap() {
        // A missing lock controller counts as unlocked.
        if (this.activity.lockController == null || !this.activity.lockController.locked) {
            if (this.activity.videoKit != null) {
                if (ReplayActivity.isPlaying()) {
                    ActionTracker.track("DoubleTapToPause", "options", "pause");
                    ReplayActivity.pausePlayer();
                    // Only the pause path marks the pause as user-initiated.
                    this.activity.onPausedByUser();
                } else {
                    ActionTracker.track("DoubleTapToPause", "options", "play");
                    this.activity.resumePlay();
                }
            }
            return false;
        }
        return true;
    }
}
