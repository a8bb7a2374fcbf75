/*
 * Controls the visibility of one panel view. showPanel and hidePanel both go through setShown,
 * which switches the view between VISIBLE and GONE and then tells the listener. A null panel is
 * allowed: isShowing reports false, and the listener is still told.
 */
package com.alibaba.android.dingtalkbase.widgets.views;

import android.view.View;

/** Shows and hides the chat's comment input panel and reports its state. */
public class CommentInputPanelManager {
    private final View panel;
    private StatusListener statusListener;

    public CommentInputPanelManager(View panel) {
        this.panel = panel;
    }

    public void setStatusListener(StatusListener listener) {
        statusListener = listener;
    }

    public boolean isShowing() {
        return panel != null && panel.getVisibility() == View.VISIBLE;
    }

    public void showPanel() {
        setShown(true);
    }

    public void hidePanel() {
        setShown(false);
    }

    private void setShown(boolean shown) {
        if (panel != null) {
            panel.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
        // The listener is told on every call, even when the state did not change.
        if (statusListener != null) {
            statusListener.onCommentInputPanelStatusChanged(shown);
        }
    }

    /** Told when the panel opens or closes. */
    public static class StatusListener {
        public void onCommentInputPanelStatusChanged(boolean shown) {
        }
    }
}
