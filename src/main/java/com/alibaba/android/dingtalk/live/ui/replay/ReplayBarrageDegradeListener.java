/*
 * Relays barrage degrade notifications to the replay activity's static updateBarrage, using the
 * activity it was built with; it keeps no state of its own.
 */
package com.alibaba.android.dingtalk.live.ui.replay;

import com.alibaba.android.dingtalk.live.barrage.live.IBarrageDegradeListener;

/**
 * Forwards barrage degrade changes to the activity so it can update the barrage view.
 */
final class ReplayBarrageDegradeListener implements IBarrageDegradeListener {
    final ReplayActivity activity;

    ReplayBarrageDegradeListener(ReplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBarrageDegrade(boolean degraded) {
        // The flag is passed through unchanged.
        ReplayActivity.updateBarrage(this.activity, degraded);
    }
}
