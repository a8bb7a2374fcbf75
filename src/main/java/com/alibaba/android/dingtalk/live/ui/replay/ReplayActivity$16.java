package com.alibaba.android.dingtalk.live.ui.replay;

import android.content.DialogInterface;

/**
 * Forwards menu dismissal to the activity.
 */
final class ReplayActivity$16 implements DialogInterface.OnDismissListener {
    final ReplayActivity activity;

    ReplayActivity$16(ReplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        ReplayActivity.onMenuDismissed(this.activity);
    }
}
