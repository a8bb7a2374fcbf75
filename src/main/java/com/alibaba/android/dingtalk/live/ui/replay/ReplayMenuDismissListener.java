/*
 * Adapts a dialog's dismiss callback to the activity's static onMenuDismissed, ignoring which
 * dialog closed; it holds only the activity reference.
 */
package com.alibaba.android.dingtalk.live.ui.replay;

import android.content.DialogInterface;

/**
 * Forwards menu dismissal to the activity.
 */
final class ReplayMenuDismissListener implements DialogInterface.OnDismissListener {
    final ReplayActivity activity;

    ReplayMenuDismissListener(ReplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        ReplayActivity.onMenuDismissed(this.activity);
    }
}
