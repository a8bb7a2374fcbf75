/*
 * Handles taps on the lock button. It records the click, logs whether the tap will lock or unlock,
 * and flips the activity's lock controller, whose locked flag the double-tap listener reads to
 * ignore gestures.
 */
package com.alibaba.android.dingtalk.live.ui.replay;

import android.view.View;

import unnamed.ActionTracker;
import unnamed.TopActivityHolder;

/**
 * Lock button handler. It does nothing if there is no lock controller.
 */
final class ReplayLockClickListener implements View.OnClickListener {
    final ReplayActivity activity;

    ReplayLockClickListener(ReplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The click is traced even when there is no controller.
        TopActivityHolder.traceClick(view);
        if (this.activity.lockController != null) {
            // The state is read before toggling, so "lock" is tracked when going from unlocked to
            // locked.
            if (this.activity.lockController.locked) {
                ActionTracker.track("Lock-Screen", "options", "unlock");
            } else {
                ActionTracker.track("Lock-Screen", "options", "lock");
            }
            this.activity.lockController.toggle();
        }
    }
}
