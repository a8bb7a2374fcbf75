/*
 * Reacts to a successful entry into the interaction room. It lets the base listener run first,
 * then pushes the response's barrage degrade state to the activity. It then copies the room's mute
 * status into the shared manager before asking the activity to refresh its mute UI. Only the
 * success callback is overridden.
 */
package com.alibaba.android.dingtalk.live.ui.replay;

import com.alibaba.android.avbase.idl.model.EnterInteractionRoomRspModel;

import unnamed.BarrageDegradeUtils;
import unnamed.BarrageLog;
import unnamed.SimpleEnterRoomListener;

/**
 * Applies room settings after entering the interaction room.
 */
final class ReplayEnterRoomListener extends SimpleEnterRoomListener {
    final ReplayActivity activity;

    ReplayEnterRoomListener(ReplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEnterRoomSuccess(EnterInteractionRoomRspModel enterInteractionRoomRspModel) {
        super.onEnterRoomSuccess(enterInteractionRoomRspModel);
        // The barrage degrade state is updated before the null checks below.
        ReplayActivity.updateBarrage(this.activity, BarrageDegradeUtils.isDegraded(enterInteractionRoomRspModel));
        // Mute status is updated only when both the response and its config are present.
        if (enterInteractionRoomRspModel != null && enterInteractionRoomRspModel.configModel != null) {
            // The value is stored and logged as received; no range is checked.
            int muteStatus = enterInteractionRoomRspModel.configModel.muteStatus;
            // Stored in the manager before refreshMuteState is called.
            ReplayManager.Holder.getInstance().muteStatus = muteStatus;
            BarrageLog.info("LiveReplayActivity-muteStatus changed: ", muteStatus);
            this.activity.refreshMuteState();
        }
    }
}
