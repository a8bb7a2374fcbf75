/*
 * Maps the numeric ids of the "more" menu to actions on the replay activity: barrage toggle, small
 * window, share, screenshot, casting, background play, video to text, playback info, speed and
 * lock mode. Most ids log a tracking event and then call an activity method. Share, screenshot and
 * background play first check permission or projection and may stop with a toast. When the switch
 * allows it, the menu state is refreshed afterwards.
 */
package com.alibaba.android.dingtalk.live.ui.replay;

import android.view.View;

import com.alibaba.android.avbase.widget.menu.FunctionMenuDialog;
import com.alibaba.android.dingtalk.videokit.base.VideoKitInterface;

import unnamed.ActionTracker;
import unnamed.GroupMsgSwitch;
import unnamed.LiveActionHelper;
import unnamed.Res;
import unnamed.ToastUtils;

/**
 * Handles the "more" menu items. An unknown id does nothing apart from the optional menu refresh.
 */
final class ReplayMenuItemListener implements FunctionMenuDialog.IMenuItemListener {
    final ReplayActivity activity;

    ReplayMenuItemListener(ReplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuItemClick(View view, int itemId) {
        switch (itemId) {
            case 1:
                // The tracking name is passed to the activity rather than logged here.
                ReplayActivity.toggleBarrage(this.activity, "More-Barrage-Switch");
                break;
            case 2:
                ActionTracker.track("More-Small-Window");
                // The small window is not gated on projection, unlike screenshot and background
                // play.
                this.activity.enterSmallWindow();
                break;
            case 3:
                // The event is logged before the permission check, so refused shares are still
                // tracked; screenshot and background play do the same.
                ActionTracker.track("More-Share");
                // Share is blocked when the permission is 0. Returning here also skips the menu
                // refresh at the end.
                if (this.activity.sharePermission == 0) {
                    ToastUtils.show(Res.string.dt_lv_live_setting_share_no_permission);
                    return;
                } else {
                    // The flag passed is true only when the share permission is 1.
                    LiveActionHelper.share(this.activity, this.activity.shareInfo, this.activity.liveTitle, this.activity.shareUrl, this.activity.sharePermission == 1, true);
                    break;
                }
            case 4:
                ActionTracker.track("More-Screenshot");
                // Screenshots are refused during projection, and the menu refresh is skipped.
                if (this.activity.isProjecting()) {
                    ToastUtils.show(Res.string.dt_live_snapshot_disable_projection);
                    return;
                } else {
                    // The snapshot tool is created on first use and reused after that.
                    if (this.activity.snapshotTool == null) {
                        this.activity.snapshotTool = VideoKitInterface.getInstance().createSnapshotTool();
                    }
                    LiveActionHelper.takeSnapshot(this.activity, this.activity.videoKit, this.activity.snapshotTool);
                    break;
                }
            case 5:
                ActionTracker.track("More-CastScreen");
                ReplayActivity.startCastScreen(this.activity);
                // The cast state is refreshed right after starting, without waiting for the
                // projection callback.
                ReplayActivity.refreshCastState(this.activity);
                break;
            case 6:
                ActionTracker.track("More-Backgroud-Play");
                // Background play is refused during projection, and the menu refresh is skipped.
                if (this.activity.isProjecting()) {
                    ToastUtils.show(Res.string.dt_live_bg_play_disable_projection);
                    return;
                } else {
                    ReplayActivity.toggleBackgroundPlay();
                    break;
                }
            case 7:
                ActionTracker.track("More-VideoToText");
                // Delegated entirely; no projection or permission check is made here.
                ReplayActivity.convertVideoToText(this.activity);
                break;
            case 8:
                // Ids 8, 9 and 10 log no tracking event here.
                ReplayActivity.showPlaybackInfo(this.activity);
                break;
            case 9:
                ReplayActivity.showSpeedDialog(this.activity);
                break;
            case 10:
                ReplayActivity.toggleLockMode(this.activity);
                break;
        }
        // Runs after every item that did not return early.
        if (GroupMsgSwitch.isMenuRefreshEnabled()) {
            ReplayActivity.refreshMenuState(this.activity);
        }
    }
}
