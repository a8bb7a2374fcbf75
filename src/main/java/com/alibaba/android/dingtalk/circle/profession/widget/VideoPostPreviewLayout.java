/*
 * Adds a ProfessionCircleVideoView that fills the preview and routes touches through a gesture
 * detector to an outside listener for single taps, double taps and long presses. Most setters pass
 * straight to videoView, which is null until createVideoView runs. played records that play was
 * called once: it lets resume restart the video with its last mute setting and stops
 * setHidePlayIconBeforePlay from hiding the icon afterwards. destroy stops the video, frees the
 * view's own player and then the base layout's resources.
 */
package com.alibaba.android.dingtalk.circle.profession.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.widget.media.IVideoPlayerHolder;

import java.util.Map;

import unnamed.FloatWindowManager;

/**
 * A video post's full-screen preview: the video view plus taps, double taps and long presses for
 * the listener.
 */
public class VideoPostPreviewLayout extends BasePostPreviewLayout {

    public interface IGestureListener {
        boolean onSingleTapConfirmed(MotionEvent e);

        boolean onLongPress(MotionEvent e);

        boolean onDoubleTap(MotionEvent e);
    }

    public ProfessionCircleVideoView videoView;
    private IGestureListener gestureListener;
    private boolean hidePlayIconBeforePlay;
    private boolean played;
    private ContentObject content;
    private int key;
    private final GestureDetector gestureDetector;

    public VideoPostPreviewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true claims the gesture from its first down event; without it the
                // detector would not receive the rest and no tap or press would fire.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return gestureListener != null && gestureListener.onSingleTapConfirmed(e);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // A long press while the base layout reports a drag is dropped.
                if (gestureListener != null && !isDragging()) {
                    gestureListener.onLongPress(e);
                }
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return gestureListener != null && gestureListener.onDoubleTap(e);
            }
        });
    }

    @Override
    public View createVideoView() {
        videoView = new ProfessionCircleVideoView(getContext(), null);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return videoView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch goes to the detector, and its answer decides whether this view consumed it.
        return gestureDetector.onTouchEvent(event);
    }

    public void setKey(int key) {
        this.key = key;
    }

    public void setMatchVideoToParent(boolean match) {
        videoView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                match ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT));
    }

    public void setHidePlayIconBeforePlay(boolean hide) {
        hidePlayIconBeforePlay = hide;
        // INVISIBLE keeps the icon's space; once played, the icon is left to the video view's own
        // state.
        if (hide && !played) {
            videoView.playIcon.setVisibility(View.INVISIBLE);
        }
    }

    public void setVideoPlayerHolder(IVideoPlayerHolder holder) {
        videoView.setPlayerHolder(holder);
    }

    public void setUTPageName(String pageName) {
        videoView.utPageName = pageName;
    }

    public void setUtParams(Map<String, String> params) {
        videoView.utParams = params;
    }

    public void setPlayIcon(int textRes, int sizePx, int color) {
        videoView.playIcon.setText(textRes);
        videoView.playIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
        videoView.playIcon.setTextColor(color);
    }

    public void setProgressListener(ProfessionCircleVideoView.ProgressChangeListener listener) {
        videoView.setProgressChangeListener(listener);
    }

    public void setGestureListener(IGestureListener listener) {
        gestureListener = listener;
    }

    public void setVideoParams(ProfessionCircleVideoView.VideoParams params) {
        videoView.setVideoParams(params);
    }

    public void setContentObject(ContentObject content) {
        this.content = content;
    }

    public void play(boolean fromUser, boolean muted) {
        // Marks the preview as played so later resume calls restart it.
        played = true;
        videoView.play(muted);
    }

    public void resume() {
        // Before the first play this does nothing, so only a preview that was once played
        // restarts, keeping its last mute setting.
        if (played) {
            videoView.play(videoView.isMute());
        }
    }

    public void setMute(boolean mute) {
        videoView.setMute(mute);
    }

    public void seekTo(int positionMs) {
        videoView.seekTo(positionMs);
    }

    /** Seeks to a share (0-100) of the video. */
    public void seekToProgress(int progress) {
        // The multiply comes before the divide so small shares are not lost; e.g. progress 25 of a
        // duration of 8000 seeks to 2000.
        videoView.seekTo(videoView.getPlayer().getDuration() * progress / 100);
    }

    public void playInFloatWindow(String url, boolean muted, Map<String, String> params) {
        videoView.pausePlay();
        // The position is read after pausing, and it is 0 when this view does not hold the player.
        FloatWindowManager.getInstance().startFloatPlay(url, muted, videoView.getCurrentPosition(), params);
    }

    public void destroy() {
        // Order matters: stop pauses and rewinds the player if it holds this video, release frees
        // only a player the view made itself, then the base layout releases its own.
        videoView.stop();
        videoView.release();
        release();
    }
}
