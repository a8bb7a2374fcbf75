/*
 * Routes the replay screen's title-bar taps to the activity. Back goes through the activity's
 * onBackPressed, so it acts like the system back key. The two profile taps both call the static
 * openAnchorProfile.
 */
package com.alibaba.android.dingtalk.live.ui.replay;

import com.alibaba.android.avbase.plugin.title.TitleWidget;

/**
 * Title bar callbacks.
 */
final class ReplayTitleCallback implements TitleWidget.ICallback {
    final ReplayActivity activity;

    ReplayTitleCallback(ReplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBackClick() {
        this.activity.onBackPressed();
    }

    @Override
    public final void onAvatarClick() {
        // Both the avatar and the anchor name open the same profile.
        ReplayActivity.openAnchorProfile(this.activity);
    }

    @Override
    public final void onAnchorNameClick() {
        ReplayActivity.openAnchorProfile(this.activity);
    }
}
