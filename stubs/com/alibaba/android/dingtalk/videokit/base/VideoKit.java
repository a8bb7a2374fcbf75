// Stand-in for the video player engine: no decoding; it reports prepare, start, first frame,
// progress, pause, seek, completion and errors as a player does, advancing time on the main looper.
package com.alibaba.android.dingtalk.videokit.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.alibaba.android.dingtalk.videokit.base.sdk.IMediaPlayLifecycleListener;
import com.alibaba.android.dingtalk.videokit.base.sdk.IMediaPlayer;

final class VideoKit implements IVideoKit, IMediaPlayer {
    private static final int IDLE = 0, PREPARED = 1, PLAYING = 2, PAUSED = 3, COMPLETED = 4, ERROR = 5;
    private static final long TICK_MS = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final View view;
    private final Runnable tick = this::tick;
    private IMediaPlayLifecycleListener listener;
    private String url;
    private String cdnIp;
    private int state = IDLE;
    private int position;
    private int duration = -1;
    private float rate = 1f;
    private boolean firstFrame;

    VideoKit(Context context) {
        view = new View(context);
        view.setBackgroundColor(Color.BLACK);
    }

    @Override
    public void setDataSource(String url) {
        this.url = url;
    }

    @Override
    public void setLifecycleListener(IMediaPlayLifecycleListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void setup() {
        handler.removeCallbacks(tick);
        int result = VideoKitInterface.getInstance().open(url, cdnIp);
        position = 0;
        firstFrame = false;
        if (result < 0) {
            state = ERROR;
            post(l -> l.onMediaError(this, result, 0));
        } else {
            state = PREPARED;
            duration = result;
            post(l -> l.onMediaPrepared(this));
        }
    }

    @Override
    public void start() {
        if (state == IDLE) {
            setup();
        }
        // A player in error waits for a new setup.
        if (state == ERROR || state == PLAYING) {
            return;
        }
        boolean resumed = state == PAUSED;
        if (state == COMPLETED) {
            position = 0;
        }
        state = PLAYING;
        post(l -> {
            if (resumed) {
                l.onMediaPlay(this);
            } else {
                l.onMediaStart(this);
            }
        });
        if (!firstFrame) {
            firstFrame = true;
            post(l -> l.onMediaInfo(this, 3, 0, 0, null));
        }
        handler.postDelayed(tick, TICK_MS);
    }

    private void tick() {
        if (state != PLAYING) {
            return;
        }
        position = Math.min(duration, position + (int) (TICK_MS * rate));
        if (position >= duration) {
            onCompletion();
            return;
        }
        report();
        handler.postDelayed(tick, TICK_MS);
    }

    private void report() {
        int pos = position, dur = duration;
        post(l -> l.onMediaProgressChanged(pos, 100, dur));
    }

    @Override
    public void pause() {
        if (state == PLAYING) {
            state = PAUSED;
            handler.removeCallbacks(tick);
            post(l -> l.onMediaPause(this, true));
        }
    }

    @Override
    public boolean isPlaying() {
        return state == PLAYING;
    }

    @Override
    public void seekTo(int target) {
        if (state == IDLE || state == ERROR) {
            return;
        }
        int pos = Math.max(0, Math.min(target, duration));
        post(l -> l.onMediaSeekTo(pos));
        position = pos;
        post(l -> l.onMediaSeekComplete(this));
        report();
    }

    @Override
    public int getDuration() {
        return duration;
    }

    @Override
    public int getCurrentPosition() {
        return position;
    }

    @Override
    public boolean isLoop() {
        return false;
    }

    @Override
    public void onCompletion() {
        handler.removeCallbacks(tick);
        state = COMPLETED;
        post(l -> l.onMediaComplete(this));
    }

    @Override
    public void release() {
        handler.removeCallbacks(tick);
        state = IDLE;
        post(IMediaPlayLifecycleListener::onMediaClose);
    }

    @Override
    public void setCdnIP(String ip) {
        cdnIp = ip;
    }

    @Override
    public void setKeepScreenOn(boolean on) {
        view.setKeepScreenOn(on);
    }

    @Override
    public void setPlaybackRate(float rate) {
        this.rate = rate;
    }

    @Override
    public float getPlaybackRate() {
        return rate;
    }

    private interface Call {
        void on(IMediaPlayLifecycleListener listener);
    }

    private void post(Call call) {
        handler.post(() -> {
            if (listener != null) {
                call.on(listener);
            }
        });
    }
}
