/*
 * A FrameLayout wrapping one ListView, whose scroll events go through the inner Scroll listener.
 * Scroll records the scroll state and reports user drags. While a scroll is in progress, it also
 * reports the top, pre-load and bottom positions to the arrived listener, and then forwards every
 * event to the outside scroll listener. setBottomMode switches the list's transcript mode so that
 * it follows new rows.
 */
package com.alibaba.android.dingtalkim.imtools;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * The chat's message list. It tells its OnListViewArrivedListener when a user scroll reaches the
 * top, nears it (pre-load) or reaches the bottom, and passes scroll events on to the screen.
 */
public class ChatMsgListView extends FrameLayout {
    /** Rows from the top at which older messages start to load. */
    public static final int PRELOAD_ROWS = 3;

    private final ListView listView;
    private OnListViewArrivedListener arrivedListener;
    private AbsListView.OnScrollListener scrollListener;
    /**
     * Last state seen by onScrollStateChanged. It starts at 0, which is SCROLL_STATE_IDLE, so no
     * arrival events fire before the first scroll.
     */
    private int scrollState;
    /**
     * True at start, although the list's transcript mode is set only when setBottomMode is called.
     */
    private boolean bottomMode = true;

    public ChatMsgListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        listView.setOnScrollListener(new Scroll());
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ListView getListView() {
        return listView;
    }

    public void setOnListViewArrivedListener(OnListViewArrivedListener listener) {
        arrivedListener = listener;
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        scrollListener = listener;
    }

    /** In bottom mode the list keeps its last row in sight as rows are added. */
    public void setBottomMode(boolean bottom) {
        bottomMode = bottom;
        listView.setTranscriptMode(bottom ? AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL
                : AbsListView.TRANSCRIPT_MODE_DISABLED);
    }

    public boolean isBottomMode() {
        return bottomMode;
    }

    public void setVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }

    public int getFirstVisibleDataPosition() {
        // Header rows are subtracted so the result indexes the adapter's data. The result is
        // clamped to 0 while a header is showing; for example, first position 1 with 2 headers
        // gives 0.
        return Math.max(0, listView.getFirstVisiblePosition() - listView.getHeaderViewsCount());
    }

    public int getLastVisibleDataPosition() {
        return Math.max(0, listView.getLastVisiblePosition() - listView.getHeaderViewsCount());
    }

    public interface OnListViewArrivedListener {
        void onTopArrived();

        void onPreLoad();

        void onBottomArrived();

        void onUserScroll();
    }

    private final class Scroll implements AbsListView.OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView view, int state) {
            scrollState = state;
            if (state == SCROLL_STATE_TOUCH_SCROLL && arrivedListener != null) {
                arrivedListener.onUserScroll();
            }
            if (scrollListener != null) {
                scrollListener.onScrollStateChanged(view, state);
            }
        }

        @Override
        public void onScroll(AbsListView view, int first, int visible, int total) {
            // onScroll calls made while idle, such as those from layout, are ignored, and so is an
            // empty list. Example: first 2, visible 10, total 12 gives onPreLoad and
            // onBottomArrived.
            if (scrollState != SCROLL_STATE_IDLE && arrivedListener != null && total > 0) {
                // Top and pre-load exclude each other, so at row 0 only onTopArrived fires.
                if (first == 0) {
                    arrivedListener.onTopArrived();
                } else if (first <= PRELOAD_ROWS) {
                    arrivedListener.onPreLoad();
                }
                if (first + visible >= total) {
                    arrivedListener.onBottomArrived();
                }
            }
            // Forwarded even when the arrival events were skipped.
            if (scrollListener != null) {
                scrollListener.onScroll(view, first, visible, total);
            }
        }
    }
}
