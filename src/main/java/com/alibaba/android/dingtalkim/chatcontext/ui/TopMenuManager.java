/*
 * Keeps the popup menu and where its anchor row sits in a list. updateAnchor maps the row's
 * adapter position to a child index, because a list only has child views for visible rows.
 * dismissMenu closes the popup and clears the tracked view and offset.
 */
package com.alibaba.android.dingtalkim.chatcontext.ui;

import android.view.View;
import android.widget.AbsListView;
import android.widget.PopupWindow;

/**
 * The menu shown over a message row. While it shows, it follows its row as the list scrolls and
 * closes once the row has moved more than SCROLL_DISMISS_THRESHOLD pixels.
 */
public class TopMenuManager {
    public static final int SCROLL_DISMISS_THRESHOLD = 100;

    public PopupWindow menuController;
    public View anchorView;
    public int anchorPosition = -1;
    public float anchorTop;
    public int scrollOffset;

    /** Takes the anchor row's view and top from the list, if the row is on screen. */
    public void updateAnchor(AbsListView list) {
        // Example: anchor position 12 with first visible 10 gives child 2. A row scrolled off
        // screen, or anchorPosition -1, gives null and leaves anchorTop at its last value.
        int index = anchorPosition - list.getFirstVisiblePosition();
        anchorView = index >= 0 && index < list.getChildCount() ? list.getChildAt(index) : null;
        if (anchorView != null) {
            anchorTop = anchorView.getTop();
        }
    }

    public void dismissMenu() {
        if (menuController != null) {
            menuController.dismiss();
        }
        anchorView = null;
        scrollOffset = 0;
    }
}
