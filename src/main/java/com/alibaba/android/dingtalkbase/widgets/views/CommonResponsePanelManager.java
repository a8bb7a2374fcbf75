/*
 * Switches one panel between VISIBLE and GONE through the public setShown, then tells the listener
 * on every call, whether or not the state changed. A null panel is allowed, and isShowing is then
 * false.
 */
package com.alibaba.android.dingtalkbase.widgets.views;

import android.view.View;

/** Shows and hides the chat's common-response panel and reports its state. */
public class CommonResponsePanelManager {
    private final View panel;
    private StatusListener statusListener;

    public CommonResponsePanelManager(View panel) {
        this.panel = panel;
    }

    public void setStatusListener(StatusListener listener) {
        statusListener = listener;
    }

    public boolean isShowing() {
        return panel != null && panel.getVisibility() == View.VISIBLE;
    }

    public void setShown(boolean shown) {
        if (panel != null) {
            panel.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
        if (statusListener != null) {
            statusListener.onCommonResponsePanelStatusChanged(shown);
        }
    }

    /** Told when the panel opens or closes. */
    public static class StatusListener {
        public void onCommonResponsePanelStatusChanged(boolean shown) {
        }
    }
}
