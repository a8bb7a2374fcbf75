/*
 * Turns touches on one view into player adjustments. The constructor makes this the view's touch
 * listener, and every event goes first to a GestureDetector that calls back into this class.
 * onScroll picks a mode on a gesture's first scroll and then changes brightness, volume or a
 * pending seek target. onTouch ends the gesture on release: it fires the seek and resets the mode.
 * Results go to IAdjustListener, and progress drags and seeks do nothing until setVideoKit has
 * supplied a player.
 */
package com.alibaba.android.dingtalk.live.ui.gesture;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.android.dingtalk.videokit.base.IVideoKit;

/**
 * Gestures on the video: double tap, long press, and vertical drags on the left (brightness) or
 * right (volume) half, horizontal drags for the progress (seeking on release).
 */
public final class MediaPlayGestureController extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
    /**
     * Drag modes. A gesture keeps the mode chosen at its first scroll until ACTION_UP or
     * ACTION_CANCEL resets it to NONE.
     */
    private static final int NONE = 0, BRIGHTNESS = 1, VOLUME = 2, PROGRESS = 3;

    private final View target;
    private final GestureDetector detector;
    private final IAdjustListener adjustListener;
    private final IDoubleTapListener doubleTapListener;
    private IVideoKit videoKit;
    private boolean adjustEnabled = true;
    private boolean longPressing;
    private int mode = NONE;
    /**
     * Value when the drag began: a position for progress, a percent for brightness or volume. Each
     * scroll adds the whole offset from the down point to it, so offsets never pile up.
     */
    private int startValue;
    /**
     * Position to seek to on release; -1 means no seek is pending.
     */
    private long seekTarget = -1;

    public interface IDoubleTapListener {
        boolean onDoubleTap();
    }

    public interface IAdjustListener {
        void updateBrightness(int curBr);

        void updateVolume(int curVolume);

        void updateVideoProgress(long progress, long total);

        void longPress(boolean pressed);
    }

    public MediaPlayGestureController(View target, IAdjustListener adjustListener, IDoubleTapListener doubleTapListener) {
        this.target = target;
        this.adjustListener = adjustListener;
        this.doubleTapListener = doubleTapListener;
        this.detector = new GestureDetector(target.getContext(), this);
        target.setOnTouchListener(this);
    }

    public void setVideoKit(IVideoKit videoKit) {
        this.videoKit = videoKit;
    }

    /** Locked screens take no drags or long presses. */
    public void setAdjustEnabled(boolean enabled) {
        this.adjustEnabled = enabled;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector sees every event first, so its callbacks have already run before the
        // release handling below.
        boolean handled = detector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (longPressing) {
                longPressing = false;
                adjustListener.longPress(false);
            }
            // Only a progress drag that produced a target seeks, so a horizontal drag while the
            // duration is unknown seeks nowhere.
            if (mode == PROGRESS && seekTarget >= 0 && videoKit != null) {
                videoKit.seekTo((int) seekTarget);
            }
            mode = NONE;
            seekTarget = -1;
        }
        // Claiming ACTION_DOWN keeps the rest of the gesture coming to this listener; for other
        // events the detector's result decides.
        return handled || action == MotionEvent.ACTION_DOWN;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // The listener's own return value is ignored, and the double tap is always consumed.
        doubleTapListener.onDoubleTap();
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (adjustEnabled) {
            longPressing = true;
            adjustListener.longPress(true);
        }
    }

    @Override
    public boolean onScroll(MotionEvent down, MotionEvent e, float distanceX, float distanceY) {
        // While adjusting is disabled or a long press is held, drags change nothing and the mode
        // stays NONE.
        if (!adjustEnabled || down == null || longPressing) {
            return false;
        }
        // dy is positive for an upward drag, so moving up raises brightness or volume.
        float dx = e.getX() - down.getX(), dy = down.getY() - e.getY();
        // Sizes are at least 1, so the divisions below never divide by zero before layout.
        int width = Math.max(1, target.getWidth()), height = Math.max(1, target.getHeight());
        if (mode == NONE) {
            // A mostly horizontal first movement picks progress. Otherwise the half of the view
            // where the finger went down picks brightness (left) or volume (right).
            if (Math.abs(dx) > Math.abs(dy)) {
                mode = PROGRESS;
                startValue = videoKit == null ? 0 : videoKit.getCurrentPosition();
            } else if (down.getX() < width / 2f) {
                mode = BRIGHTNESS;
                startValue = currentBrightness();
            } else {
                mode = VOLUME;
                startValue = currentVolume();
            }
        }
        if (mode == PROGRESS) {
            if (videoKit == null || videoKit.getDuration() <= 0) {
                return false;
            }
            long total = videoKit.getDuration();
            // Example: width 1000, dx 250, duration 600000 and start 100000 give 100000 + 150000 =
            // 250000. The result is clamped to 0..duration.
            seekTarget = Math.max(0, Math.min(total, startValue + (long) (dx / width * total)));
            adjustListener.updateVideoProgress(seekTarget, total);
        } else {
            // A drag the full height of the view adds 100 percent. Example: height 800, dy 200 and
            // start 40 give 40 + 25 = 65, clamped to 0..100.
            int percent = Math.max(0, Math.min(100, startValue + (int) (dy / height * 100)));
            if (mode == BRIGHTNESS) {
                setBrightness(percent);
                adjustListener.updateBrightness(percent);
            } else {
                setVolume(percent);
                adjustListener.updateVolume(percent);
            }
        }
        return true;
    }

    private int currentBrightness() {
        Context context = target.getContext();
        if (context instanceof Activity) {
            float value = ((Activity) context).getWindow().getAttributes().screenBrightness;
            // A negative window brightness means no override is set, so 50 is used as the starting
            // percent.
            if (value >= 0) {
                return (int) (value * 100);
            }
        }
        return 50;
    }

    private void setBrightness(int percent) {
        Context context = target.getContext();
        if (context instanceof Activity) {
            WindowManager.LayoutParams attributes = ((Activity) context).getWindow().getAttributes();
            // 0 percent is raised to 0.01, so the window override is never set to zero.
            attributes.screenBrightness = Math.max(0.01f, percent / 100f);
            ((Activity) context).getWindow().setAttributes(attributes);
        }
    }

    private AudioManager audio() {
        return (AudioManager) target.getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    private int currentVolume() {
        AudioManager audio = audio();
        // Percent of the music stream's maximum, using integer division; 7 of 15 gives 46.
        return audio.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / Math.max(1, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
    }

    private void setVolume(int percent) {
        AudioManager audio = audio();
        // Converts back with integer division, so 46 percent of a maximum of 15 gives index 6.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, percent * audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 100, 0);
    }
}
