/*
 * Handles touches in dispatchTouchEvent so the whole layout can be dragged downward; dragging
 * works only while enabled and while a swipe listener is set, and otherwise touches pass through
 * unchanged. A downward move beyond the touch slop starts a drag. The layout then follows the
 * finger and reports the fraction of its height dragged. On release it either asks the listener to
 * close or springs back to zero. Subclasses supply the video view, which the constructor creates.
 */
package com.alibaba.android.dingtalk.circle.profession.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Full-screen post preview that can be dragged down to close: while dragged the listener gets
 * the progress for the background; let go past a quarter of the height, it closes.
 */
public abstract class BasePostPreviewLayout extends FrameLayout {

    public interface SwipeListener {
        void onSwipeClose();

        boolean onUpdateBackground(float percent);
    }

    private final int touchSlop;
    private boolean enableDrag = true;
    private boolean dragging;
    private float downY;
    private SwipeListener swipeListener;

    public BasePostPreviewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // createVideoView runs inside the base constructor, before subclass field initialisers,
        // and its return value is not kept here.
        createVideoView();
    }

    public abstract View createVideoView();

    public void release() {
        // Dropping the listener also turns drag handling off, because dispatchTouchEvent requires
        // one.
        swipeListener = null;
    }

    public void setSwipeListener(SwipeListener listener) {
        swipeListener = listener;
    }

    public boolean isDragging() {
        return dragging;
    }

    public boolean isEnableDrag() {
        return enableDrag;
    }

    public void setEnableDrag(boolean enable) {
        enableDrag = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!enableDrag || swipeListener == null) {
            return super.dispatchTouchEvent(ev);
        }
        // Raw screen coordinates are used, so the distance is unaffected by this view's own
        // translation while it moves.
        float dy = ev.getRawY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Once dragging starts, every move is consumed and the children stop seeing moves;
                // upward motion clamps the translation at 0.
                if (dragging || dy > touchSlop) {
                    dragging = true;
                    setTranslationY(Math.max(0, dy));
                    // For example, a layout 2000 px tall dragged 500 px reports 0.25; a zero
                    // height reports 0 instead of dividing by zero.
                    swipeListener.onUpdateBackground(getHeight() == 0 ? 0 : Math.max(0, dy) / getHeight());
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Closing needs more than a quarter of the height: on a 2000 px layout, 600 px
                    // closes and 400 px springs back; on close the translation is left where it
                    // is.
                    if (dy > getHeight() / 4f) {
                        swipeListener.onSwipeClose();
                    } else {
                        setTranslationY(0);
                        swipeListener.onUpdateBackground(0);
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
