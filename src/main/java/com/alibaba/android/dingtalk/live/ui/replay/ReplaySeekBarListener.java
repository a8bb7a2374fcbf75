/*
 * Drives the replay seek bar by sharing state with the activity. onStartTrackingTouch records
 * where the player was. While the user drags, onProgressChanged sets the activity's isSeeking flag
 * and stores the chosen millisecond position in currentPosition, which the time label also shows.
 * onStopTrackingTouch applies that position to the player, clears the flag and reports the jump to
 * the shared PlayHolmesWorker. Nothing touches the player while the activity has no videoKit.
 */
package com.alibaba.android.dingtalk.live.ui.replay;

import android.widget.SeekBar;

import com.alibaba.android.dingtalk.live.business.holmes.PlayHolmesWorker;

import unnamed.TopActivityHolder;

/**
 * Seek bar handler on the 0–1000 progress scale.
 */
final class ReplaySeekBarListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * Player position when the current drag began; onStopTrackingTouch reports it as the seek's
     * starting point.
     */
    private int startPosition;
    final ReplayActivity activity;

    ReplaySeekBarListener(ReplayActivity replayActivity) {
        this.activity = replayActivity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (this.activity.videoKit == null) {
            return;
        }
        // Progress set by code rather than by the user changes nothing here.
        if (fromUser) {
            this.activity.isSeeking = true;
            // Maps progress to a position. For example, 500 of a 120000 ms duration gives 60000.
            // The player is not moved until the touch is released.
            this.activity.currentPosition = (int) (((float) this.activity.videoKit.getDuration()) * (((float) progress) / 1000.0f));
            this.activity.currentTimeView.setText(TopActivityHolder.formatTime(this.activity.currentPosition));
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // Reset so a missing player records a start of 0.
        this.startPosition = 0;
        if (this.activity.videoKit != null) {
            this.startPosition = this.activity.videoKit.getCurrentPosition();
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (this.activity.videoKit == null) {
            return;
        }
        int duration = this.activity.videoKit.getDuration();
        // An unknown duration, or a position before the end, just seeks.
        if (duration <= 0 || this.activity.currentPosition < duration) {
            this.activity.videoKit.seekTo(this.activity.currentPosition);
        } else if (!this.activity.videoKit.isLoop() || this.activity.currentPosition < duration) {
            this.activity.videoKit.onCompletion();
            this.activity.videoKit.release();
        } else {
            this.activity.currentPosition = 0;
            this.activity.currentTimeView.setText(TopActivityHolder.formatTime(this.activity.currentPosition));
            this.activity.videoKit.seekTo(this.activity.currentPosition);
        }
        // Cleared after the seek, so progress updates resume.
        this.activity.isSeeking = false;
        // The worker is optional; without one, no seek is reported.
        PlayHolmesWorker playHolmesWorker = ReplayManager.Holder.getInstance().holmesWorker;
        if (playHolmesWorker != null && this.activity.videoKit != null) {
            // Reports the seek from where the drag started to where the player now is.
            playHolmesWorker.onSeek(this.startPosition, this.activity.videoKit.getCurrentPosition());
        }
    }
}
