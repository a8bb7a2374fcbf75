package com.alibaba.android.dingtalk.live.ui.replay;

import com.alibaba.android.dingtalk.live.barrage.live.IBarrageDegradeListener;

/**
 * Forwards barrage degrade changes to the activity so it can update the barrage view.
 */
final class ReplayActivity$10 implements IBarrageDegradeListener {
    final ReplayActivity activity;

    ReplayActivity$10(ReplayActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onBarrageDegrade(boolean degraded) {
        // The flag is passed through unchanged.
        ReplayActivity.updateBarrage(this.activity, degraded);
    }
}
