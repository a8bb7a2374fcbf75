/*
 * Answers the projection controller. On start it marks the replay as projecting, broadcasts the
 * change, shows the projection layout, pauses local playback and notifies the manager's projection
 * observer, which turns background play off. On stop it clears the flag, hides the layout and
 * resumes playback. getPlayReq builds the request to cast from the activity's cover and title and
 * the manager's URL.
 */
package com.alibaba.android.dingtalk.live.ui.replay;

import android.view.View;

import com.alibaba.android.avbase.event.Event;
import com.alibaba.android.dingtalk.dlna.ProjectionManager;
import com.alibaba.android.dingtalk.live.ui.projection.controller.ProjectionViewController;

/**
 * Keeps local playback and the projection state in step with screen casting.
 */
final class ReplayProjectionCallback implements ProjectionViewController.ProjectionCallback {
    final ReplayActivity activity;

    ReplayProjectionCallback(ReplayActivity replayActivity) {
        this.activity = replayActivity;
    }

    @Override
    public final void onProjectionStart() {
        // The start event is sent only when replayInfo exists, while the stop event is always
        // sent.
        if (this.activity.replayInfo != null) {
            this.activity.replayInfo.projecting = true;
            // Listeners receive the boolean as event data, synchronously inside dispatchEvent.
            ReplayManager.Holder.getInstance().dispatchEvent(Event.DATA_PROJECTION_STATE_CHANGE, true);
        }
        this.activity.projectionLayout.setVisibility(View.VISIBLE);
        // Local playback is paused while projecting and resumed in onProjectionStop.
        ReplayActivity.pausePlayer();
        ReplayManager manager = ReplayManager.Holder.getInstance();
        // The observer is a public field that can be replaced with null, so it is checked first.
        if (manager.projectionObserver != null) {
            manager.projectionObserver.onProjectionStarted();
        }
    }

    @Override
    public final void onProjectionStop() {
        if (this.activity.replayInfo != null) {
            this.activity.replayInfo.projecting = false;
        }
        ReplayManager.Holder.getInstance().dispatchEvent(Event.DATA_PROJECTION_STATE_CHANGE, false);
        this.activity.projectionLayout.setVisibility(View.GONE);
        // resumePlay runs even if playback was already paused when projection started.
        this.activity.resumePlay();
    }

    @Override
    public final void getPlayReq(ProjectionManager.Callback<ProjectionManager.PlayReq> callback) {
        // A null callback receives nothing.
        if (callback != null) {
            ProjectionManager.PlayReq playReq = new ProjectionManager.PlayReq();
            playReq.cover = this.activity.coverUrl;
            playReq.title = this.activity.liveTitle;
            playReq.playUrl = ReplayManager.Holder.getInstance().liveUrl;
            // The request reuses the manager's current live URL as the play address.
            playReq.playType = 2;
            // The callback runs on this thread with the filled request.
            callback.callback(playReq);
        }
    }
}
