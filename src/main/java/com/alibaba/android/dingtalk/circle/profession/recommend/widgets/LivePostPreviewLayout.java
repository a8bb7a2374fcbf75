/*
 * Shows a live video inside a post preview and turns touches on it into gestures. The constructor
 * routes every touch through a GestureDetector, whose callbacks first offer each gesture to an
 * optional IGestureListener and otherwise fall back to default actions: a single tap presses back
 * on the activity, and a long press opens a save dialog. The PagerLiveVideoView is built in
 * createVideoView, and the key and matchVideoToParent setters store their values so that they also
 * reach a view created later. The other forwarding methods that lack a null check need
 * createVideoView to have run first.
 */
package com.alibaba.android.dingtalk.circle.profession.recommend.widgets;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.widget.BasePostPreviewLayout;
import com.alibaba.android.dingtalk.circle.profession.widget.ProfessionCircleVideoView;
import com.alibaba.android.dingtalk.circle.profession.widget.VideoPostPreviewLayout;
import com.alibaba.android.dingtalk.circle.profession.widget.media.IVideoPlayerHolder;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;

import java.util.Map;

import unnamed.CircleUtils;
import unnamed.CommonUtils2;

public class LivePostPreviewLayout extends BasePostPreviewLayout {

    /**
     * 当前绑定的内容数据
     */
    private ContentObject content;
    public PagerLiveVideoView liveVideoView;

    private VideoPostPreviewLayout.IGestureListener gestureListener;

    private boolean matchVideoToParent;
    private int key;

    public LivePostPreviewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.
                SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true claims the gesture on the down event, which the detector needs in
                // order to report the taps and long presses that follow.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A listener that returns true consumes the tap; otherwise the tap presses back on
                // the activity, but only if that activity is still alive.
                if (gestureListener != null && gestureListener.onSingleTapConfirmed(e)) {
                    return true;
                }
                Activity activity = CommonUtils2.getActivity(getContext());
                if (CommonUtils2.isActivityAlive(activity)) {
                    activity.onBackPressed();
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (gestureListener != null && gestureListener.onLongPress(e)) {
                    return;
                }
                if (isDragging()) {
                    return;
                }

                // Dragging is switched off while the save dialog is open. The earlier state is
                // captured here so the dialog's dismiss callback can restore it; for example, true
                // is true again after the dialog closes.
                final boolean enable = isEnableDrag();
                setEnableDrag(false);
                final Activity activity = CommonUtils2.getActivity(getContext());
                if (activity instanceof DingtalkBaseActivity) {
                    // 弹窗关闭后恢复原来的拖动状态
                    CircleUtils.showSaveDialog((DingtalkBaseActivity) activity, liveVideoView.getVideoUrl(),
                            content, true, dialog -> setEnableDrag(enable));
                }
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // With no listener, the SimpleOnGestureListener default answers; otherwise the
                // listener decides whether the double tap is consumed.
                if (gestureListener == null) {
                    return super.onDoubleTap(e);
                } else {
                    return gestureListener.onDoubleTap(e);
                }
            }
        });
        // The detector's answer becomes the touch listener's result, so every touch the detector
        // handles is consumed.
        setOnTouchListener((v, event) -> gestureDetector.onTouchEvent(event));
    }

    public final void bindVideo(ContentObject contentObject, int itemIndex) {
        content = contentObject;
        liveVideoView.bindVideo(content, itemIndex);
    }

    public void setKey(int key) {
        this.key = key;
        if (liveVideoView != null) {
            liveVideoView.setKey(key);
        }
    }

    @Override
    public final View createVideoView() {
        liveVideoView = new PagerLiveVideoView(getContext(), null);
        // key and matchVideoToParent may have been set before this view existed, so they are
        // applied here; controls are hidden and the screen stays on while the video plays.
        liveVideoView.setKey(key);
        liveVideoView.showControls = false;
        liveVideoView.setMatchVideoToParent(matchVideoToParent);
        addView(liveVideoView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        liveVideoView.setKeepScreenOnWhilePlaying(true);
        return liveVideoView;
    }

    public void setMatchVideoToParent(boolean matchVideoToParent) {
        this.matchVideoToParent = matchVideoToParent;
        if (liveVideoView != null) {
            liveVideoView.setMatchVideoToParent(matchVideoToParent);
        }
    }

    public void setUTPageName(String pageName) {
        liveVideoView.setUTPageName(pageName);
    }

    public void setUtParams(Map<String, String> params) {
        liveVideoView.setUtParams(params);
    }

    public void setProgressListener(ProfessionCircleVideoView.ProgressChangeListener progressChangeListener){
        liveVideoView.setProgressChangeListener(progressChangeListener);
    }

    @Override
    public final void release() {
        // The video is stopped before the base class releases its own resources.
        liveVideoView.stop();
        super.release();
    }

    public void setGestureListener(VideoPostPreviewLayout.IGestureListener listener) {
        this.gestureListener = listener;
    }

    /**
     * 切换是否静音
     */
    public void setMute(boolean mute) {
        liveVideoView.setMute(mute);
    }

    public void setVideoPlayerHolder(IVideoPlayerHolder playerHolder) {
        // A null holder is ignored, so the current holder stays in place.
        if (liveVideoView != null && playerHolder != null) {
            liveVideoView.setPlayerHolder(playerHolder);
        }
    }

    public void setClearScreen(boolean set){
        if (liveVideoView != null) {
            liveVideoView.setClearScreen(set);
        }
    }

    public void setLiveEventListener(PagerLiveVideoView.ILiveEventListener listener) {
        if (liveVideoView != null) {
            liveVideoView.setLiveEventListener(listener);
        }
    }
}
