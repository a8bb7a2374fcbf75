/*
 * Drives the replay screen from player callbacks. Start and play show the playing UI and schedule
 * the timer message, pause and complete return to a stopped UI, info codes feed statistics and
 * buffering, and progress updates the time texts and seek bar. An error starts an address lookup
 * that later restarts the player through ReplayHttpDnsCallback, queues a retry message on the
 * activity's handler, or reports the failure. The listener reads and writes activity fields
 * directly and shares the manager's URL, resolver and statistics.
 */
package com.alibaba.android.dingtalk.live.ui.replay;

import android.view.View;

import com.alibaba.android.dingtalk.live.httpdns.HttpDnsParse;
import com.alibaba.android.dingtalk.videokit.base.sdk.IMediaPlayLifecycleListener;
import com.alibaba.android.dingtalk.videokit.base.sdk.IMediaPlayer;

import java.util.HashMap;

import unnamed.BarrageLog;
import unnamed.ErrorReporter;
import unnamed.GroupMsgSwitch;
import unnamed.ImLogger;
import unnamed.PlayStatistics;
import unnamed.Res;
import unnamed.SceneMonitor;
import unnamed.StringUtils2;
import unnamed.ToastUtils;
import unnamed.TopActivityHolder;

/**
 * Player lifecycle listener for replay. It also counts retries, which reset on first frame or when
 * the error is reported.
 */
final class ReplayPlayLifecycleListener implements IMediaPlayLifecycleListener {
    final ReplayActivity activity;
    /**
     * Consecutive -404 retries so far; capped at 5 in onMediaError and reset to 0 on first frame
     * or after a reported failure.
     */
    private int retryCount;
    private final PlayStatistics playStatistics;

    ReplayPlayLifecycleListener(ReplayActivity activity) {
        this.activity = activity;
        // Read once, so this listener records into the statistics object the manager held when it
        // was built, even if startReplay later replaces it.
        this.playStatistics = ReplayManager.Holder.getInstance().playStatistics;
    }

    /**
     * Close and seek callbacks need no UI change here and are left empty.
     */
    @Override
    public void onMediaClose() {
    }

    @Override
    public void onMediaSeekComplete(IMediaPlayer iMediaPlayer) {
    }

    @Override
    public void onMediaSeekTo(int position) {
    }

    @Override
    public void onMediaStart(IMediaPlayer iMediaPlayer) {
        // The cover is hidden and the button switched to its pause image on every start, before
        // the playing-state check.
        this.activity.coverView.setVisibility(View.GONE);
        this.activity.playButton.setImageResource(Res.drawable.avsdk_video_btn_pause);
        // If the playing state is already shown, only the loading indicator is hidden.
        if (this.activity.playingStateShown) {
            this.activity.loadingView.setVisibility(View.GONE);
        } else {
            ReplayActivity.showPlayingState(this.activity);
        }
        if (this.activity.videoKit != null) {
            this.activity.videoKit.setKeepScreenOn(true);
        }
        // Schedule the timed message after the configured interval in seconds
        if (GroupMsgSwitch.isReplayTimerEnabled()) {
            // With the reset switch on, any pending 1994 message is dropped first, so only one is
            // queued. Without it, each start or play callback queues another.
            if (GroupMsgSwitch.isReplayTimerResetEnabled()) {
                this.activity.handler.removeMessages(1994);
            }
            // The multiply is done in long arithmetic. For example, 60 seconds gives a delay of
            // 60000 ms.
            this.activity.handler.sendEmptyMessageDelayed(1994, this.activity.replayInfo.timerIntervalSeconds * 1000L);
        }
    }

    @Override
    public void onMediaPause(IMediaPlayer iMediaPlayer, boolean fromUser) {
        // Pause leaves the keep-screen-on flag and the timer message as they are. It updates the
        // button and hides loading before the shared stopped-state handling.
        this.activity.playButton.setImageResource(Res.drawable.avsdk_video_btn_start);
        this.activity.loadingView.setVisibility(View.GONE);
        ReplayActivity.onPlaybackStopped(this.activity);
    }

    @Override
    public void onMediaPlay(IMediaPlayer iMediaPlayer) {
        // Play and start share the same UI updates and timer scheduling.
        onMediaStart(iMediaPlayer);
    }

    @Override
    public void onMediaPrepared(IMediaPlayer iMediaPlayer) {
        // The player is ready here, so its duration can fill the total time text.
        this.activity.onPlayerStateChanged();
        int duration = this.activity.videoKit.getDuration();
        BarrageLog.info("LiveReplayActivity-onMediaPrepared: total = ", duration);
        // A negative duration leaves the total time text as it was.
        if (duration >= 0) {
            this.activity.totalTimeView.setText(TopActivityHolder.formatTime(duration));
        }
    }

    @Override
    public void onMediaError(IMediaPlayer iMediaPlayer, int what, int extra) {
        this.activity.onPlayerStateChanged();
        this.activity.loadingView.setVisibility(View.GONE);
        // The URL is read first because both the lookup and the failure report use it; it is null
        // if none was stored since startReplay.
        String liveUrl = ReplayManager.Holder.getInstance().liveUrl;
        // For these two codes, a configured resolver takes over. It returns before the retry and
        // report logic, so retryCount is left unchanged.
        if (what == -110 || what == -5) {
            HttpDnsParse httpDnsParse = ReplayManager.Holder.getInstance().httpDnsParse;
            // With no resolver, these codes fall through to the retry check, which they never
            // satisfy, so they are reported at once.
            if (httpDnsParse != null) {
                // Resolve the CDN address again and restart the player with it
                httpDnsParse.parseIps(liveUrl, new ReplayHttpDnsCallback(this));
                return;
            }
        }
        // A retry happens only in play mode 1 on -404, at most 5 times in a row.
        boolean shouldRetry = this.activity.playMode == 1 && what == -404 && this.retryCount < 5;
        if (shouldRetry) {
            BarrageLog.info("Player onError, what = -404", " retryCount = " + this.retryCount);
            // For example, with retryCount 4 a -404 retries and makes it 5; the next -404 is
            // reported and the count goes back to 0.
            this.retryCount++;
            // Each retry queues message 1992 after 200 ms, unless one is already pending.
            if (!this.activity.handler.hasMessages(1992)) {
                this.activity.handler.sendEmptyMessageDelayed(1992, 200);
            }
        } else {
            // The counter is reset on giving up, so a later failure gets a fresh set of retries.
            this.retryCount = 0;
            // This branch also covers -404 after retries run out and any code in a play mode other
            // than 1.
            this.playStatistics.onError(String.valueOf(what));
            SceneMonitor.markFailure("scene_live_record");
            // Only -404 shows the failure toast. Every failure that reaches here is still reported
            // and logged.
            if (what == -404) {
                ToastUtils.show(Res.string.dt_lv_replay_failed);
            }
            String code = String.valueOf(what);
            String reason = String.valueOf(extra);
            String uuid = this.activity.uuid;
            // The report carries code, reason, session uuid, URL and a fixed player type string.
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("code", code);
            hashMap.put("reason", reason);
            hashMap.put("uuid", uuid);
            hashMap.put("liveUrl", liveUrl);
            hashMap.put("playerType", "taobao");
            // Reported under error id 6002 with a fixed message; the raw codes are then logged as
            // well.
            ErrorReporter.report(6002, "Live Replay Failed", hashMap);
            ImLogger.log("live", null, StringUtils2.concat("Play error, what=", String.valueOf(what), "extra=", String.valueOf(extra)));
        }
    }

    @Override
    public void onMediaInfo(IMediaPlayer iMediaPlayer, long what, long arg1, long arg2, Object info) {
        // Code 3 is treated as the first frame. It marks the scene as successful and clears the
        // retry count.
        if (what == 3) {
            SceneMonitor.markSuccess("scene_live_record");
            this.retryCount = 0;
            this.activity.coverView.setVisibility(View.GONE);
            this.activity.loadingView.setVisibility(View.GONE);
            // Stage 1 is marked before onFirstFrame; stage 2 comes from info code 10002 below.
            this.playStatistics.markStage((byte) 1);
            this.playStatistics.onFirstFrame();
        } else if (what == 702) {
            // Buffering end does not hide the loading view here; the delayed 1991 message goes to
            // the activity's handler instead.
            this.playStatistics.onBufferingEnd();
            // After buffering ends, message 1991 is queued once, 200 ms later.
            if (!this.activity.handler.hasMessages(1991)) {
                this.activity.handler.sendEmptyMessageDelayed(1991, 200);
            }
        } else if (what == 701) {
            this.playStatistics.onBufferingStart();
            // The check skips setting VISIBLE when the view is already on screen.
            if (!this.activity.loadingView.isShown()) {
                this.activity.loadingView.setVisibility(View.VISIBLE);
            }
        } else if (what == 10002) {
            this.playStatistics.markStage((byte) 2);
        }
    }

    @Override
    public void onMediaComplete(IMediaPlayer iMediaPlayer) {
        // Completion turns the keep-screen-on flag off and then shares the stopped-state handling
        // with pause.
        this.activity.onPlayerStateChanged();
        this.activity.loadingView.setVisibility(View.GONE);
        if (this.activity.videoKit != null) {
            this.activity.videoKit.setKeepScreenOn(false);
        }
        ReplayActivity.onPlaybackStopped(this.activity);
    }

    @Override
    public void onMediaProgressChanged(int position, int bufferPercent, int duration) {
        // Updates are skipped while the user drags the seek bar, so the drag position is not
        // overwritten. They are also skipped when the position has not changed.
        if (!this.activity.isSeeking && position != this.activity.currentPosition) {
            this.activity.currentPosition = position;
            // The seek bar runs from 0 to 1000. For example, position 30000 of 120000 gives
            // ceil(250.0) = 250. A duration of 0 or less gives 0.
            int progress = duration > 0 ? (int) Math.ceil(position * 1.0f / duration * 1000.0f) : 0;
            // The total is rewritten on each change, so a duration that differs from the prepared
            // one replaces it.
            this.activity.totalTimeView.setText(TopActivityHolder.formatTime(duration));
            // The shown current time never exceeds the total.
            this.activity.currentTimeView.setText(TopActivityHolder.formatTime(Math.min(position, duration)));
            // Ceil lifts any small nonzero position to at least 1; for example, 1 of 3000 gives
            // ceil(0.33) = 1.
            this.activity.progressSeekBar.setProgress(progress);
            // A buffer percent of 0–100 maps onto the same 0–1000 scale, so 45% becomes 450.
            this.activity.progressSeekBar.setSecondaryProgress(bufferPercent * 10);
            this.activity.currentPosition = position;
        }
    }
}
