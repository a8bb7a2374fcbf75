/*
 * Plays one circle video on a player found in order: the holder's, then the one the screen offers,
 * then a lazily made player of its own. That player may be shared, so pause, rewind, mute and
 * position first check ownership by comparing this view's url with the player's data source. play
 * makes this view the player's listener, so start, progress and completion events come back here.
 * onStart reports start-up time once per request, onComplete restarts the video while looping is
 * set, and release frees only the player this view made.
 */
package com.alibaba.android.dingtalk.circle.profession.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.circle.profession.BaseCircleActivity;
import com.alibaba.android.dingtalk.circle.profession.widget.media.IVideoPlayerHolder;

import java.util.Map;

import unnamed.ActivityStateChecker;
import unnamed.VideoPlayStatistics;
import unnamed.VideoPlayer;

/**
 * A circle video on a player: the shared player of its holder or screen when there is one, else
 * its own. Shows a play icon while not playing and reports progress to its listener.
 */
public class ProfessionCircleVideoView extends FrameLayout implements VideoPlayer.Listener {

    /**
     * Receives playback progress; progress is a whole percent of the duration.
     */
    public interface ProgressChangeListener {
        void onProgress(int progress, int currentPosition, int durationMs);

        void onComplete();

        void onLoopComplete();
    }

    /** What to play: the media (or, for a remote video, the content) and its size. */
    public static class VideoParams {
        public String videoMediaId;
        public long postId;
        public long contentId;
        public String token;
        public int width;
        public int height;

        public static class Builder {
            public final VideoParams params = new VideoParams();

            public Builder picMediaId(String v) {
                return this;
            }

            public Builder videoMediaId(String v) {
                params.videoMediaId = v;
                return this;
            }

            public Builder postId(long v) {
                params.postId = v;
                return this;
            }

            public Builder contentId(long v) {
                params.contentId = v;
                return this;
            }

            public Builder token(String v) {
                params.token = v;
                return this;
            }

            public Builder loadMoreScene(String v) {
                return this;
            }

            public Builder width(int v) {
                params.width = v;
                return this;
            }

            public Builder height(int v) {
                params.height = v;
                return this;
            }

            public Builder fileSize(long v) {
                return this;
            }
        }
    }

    public final TextView playIcon;
    public VideoParams params;
    /**
     * When set, a finished video starts again instead of showing the play icon.
     */
    public boolean looping = true;
    public String utPageName;
    public Map<String, String> utParams;
    /**
     * Made only when neither the holder nor the screen offers a player, and the only player
     * release frees.
     */
    private VideoPlayer ownPlayer;
    private IVideoPlayerHolder playerHolder;
    private ProgressChangeListener progressListener;
    private boolean mute;
    /**
     * Time of the last play request that found the player idle, or -1 when there is nothing left
     * to report.
     */
    private long playRequestedAt = -1;

    public ProfessionCircleVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        playIcon = new TextView(context);
        playIcon.setGravity(Gravity.CENTER);
        addView(playIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setPlayerHolder(IVideoPlayerHolder holder) {
        playerHolder = holder;
    }

    public void setProgressChangeListener(ProgressChangeListener listener) {
        progressListener = listener;
    }

    /**
     * Looked up on every call, so a holder set later takes effect at the next control call.
     */
    public VideoPlayer getPlayer() {
        VideoPlayer player = playerHolder == null ? null : playerHolder.getVideoPlayer();
        if (player == null) {
            player = BaseCircleActivity.getVideoPlayer(getContext());
        }
        if (player == null) {
            if (ownPlayer == null) {
                ownPlayer = new VideoPlayer();
            }
            player = ownPlayer;
        }
        return player;
    }

    public void setVideoParams(VideoParams params) {
        this.params = params;
    }

    /** The media id, or for a remote video "content/<id>?token=…". */
    public String getVideoUrl() {
        if (params == null) {
            return null;
        }
        // A media id is used only when there is no content id; e.g. contentId 42 and token "t"
        // give "content/42?token=t" even when a media id is set.
        return params.videoMediaId != null && params.contentId == 0 ? params.videoMediaId
                : "content/" + params.contentId + "?token=" + params.token;
    }

    public boolean isVideoSizeInvalid() {
        // True when params are missing or either dimension is zero or negative.
        return params == null || params.width <= 0 || params.height <= 0;
    }

    public void play(boolean muted) {
        mute = muted;
        VideoPlayer player = getPlayer();
        // Taking over the listener sends the shared player's events to this view and away from
        // whichever view played before.
        player.setListener(this);
        player.setDataSource(getVideoUrl());
        player.setMute(muted);
        // The start time is taken only from an idle player, so calling play while it already plays
        // does not restart the measure.
        if (!player.isPlaying()) {
            playRequestedAt = ActivityStateChecker.now();
        }
        player.start();
        // The icon follows the player's state right after start; onStart hides it later if
        // playback begins then.
        playIcon.setVisibility(player.isPlaying() ? View.GONE : View.VISIBLE);
    }

    public void pausePlay() {
        // Pauses only when the player holds this view's video, so another view's playback keeps
        // running; the icon shows either way.
        if (isOwner()) {
            getPlayer().pause();
        }
        playIcon.setVisibility(View.VISIBLE);
    }

    public void stop() {
        pausePlay();
        if (isOwner()) {
            // Rewinds only when this view owns the player.
            getPlayer().seekTo(0);
        }
    }

    private boolean isOwner() {
        String url = getVideoUrl();
        return url != null && url.equals(getPlayer().getDataSource());
    }

    public boolean isPlaying() {
        return isOwner() && getPlayer().isPlaying();
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        if (isOwner()) {
            getPlayer().setMute(mute);
        }
    }

    public void seekTo(int positionMs) {
        // No ownership check: this seeks whatever the player currently holds.
        getPlayer().seekTo(positionMs);
    }

    public int getCurrentPosition() {
        // Reports 0 when another video holds the player.
        return isOwner() ? getPlayer().getCurrentPosition() : 0;
    }

    public void release() {
        if (ownPlayer != null) {
            ownPlayer.release();
        }
    }

    /** Whether the video is a live stream, for the start-up metrics. */
    protected boolean isLive() {
        return false;
    }

    /** Reports how long the start took, once per play request. */
    @Override
    public void onStart() {
        playIcon.setVisibility(View.GONE);
        // -1 means the start was already reported or no play request came first, as with the
        // restart from onComplete, which calls start directly.
        if (playRequestedAt < 0) {
            return;
        }
        VideoPlayStatistics.StatisticParams stats = new VideoPlayStatistics.StatisticParams();
        stats.pageName = utPageName;
        stats.state = 1;
        stats.startPlayDuration = ActivityStateChecker.now() - playRequestedAt;
        // The player's duration divided by 1000, with the remainder dropped.
        stats.videoDuration = getPlayer().getDuration() / 1000;
        stats.isLive = (byte) (isLive() ? 1 : 0);
        // Cleared before the report so a later onStart without a new request reports nothing.
        playRequestedAt = -1;
        VideoPlayStatistics.getInstance();
        VideoPlayStatistics.report(stats);
    }

    @Override
    public void onProgress(int positionMs, int durationMs) {
        if (progressListener != null) {
            // Whole percent with a zero duration mapped to 0; e.g. position 4500 of 9000 gives 50.
            progressListener.onProgress(durationMs == 0 ? 0 : positionMs * 100 / durationMs, positionMs, durationMs);
        }
    }

    @Override
    public void onComplete() {
        // The listener hears onComplete first, then onLoopComplete after the restart when looping.
        if (progressListener != null) {
            progressListener.onComplete();
        }
        if (looping) {
            getPlayer().start();
            if (progressListener != null) {
                progressListener.onLoopComplete();
            }
        } else {
            playIcon.setVisibility(View.VISIBLE);
        }
    }
}
