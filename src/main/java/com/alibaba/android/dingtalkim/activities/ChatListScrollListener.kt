/*
 * Drives chat-screen behavior from the message list's scroll callbacks. A state change stores the
 * scroll state on the activity, runs a deferred refresh and a load-more check once scrolling goes
 * idle, and dismisses the message menu while the list moves. Each scroll event updates bottom
 * mode, retries a pending load, and tracks how far the anchored top menu has drifted.
 */
package com.alibaba.android.dingtalkim.activities

import android.view.View
import android.widget.AbsListView
import com.alibaba.android.dingtalkim.chatcontext.ui.TopMenuManager
import unnamed.ChatFeatureSwitch

internal class ChatListScrollListener(private val activity: ChatMsgActivity) : AbsListView.OnScrollListener {
    /**
     * Scrollability seen the last time the final item was visible, so onListScrollable fires only
     * on a false-to-true change.
     */
    private var lastCanScrollUp: Boolean = false

    override fun onScrollStateChanged(absListView: AbsListView, scrollState: Int) {
        activity.resetScrollState()
        activity.scrollState = scrollState
        if (activity.topMenuManager != null) {
            val topMenuManager = activity.topMenuManager
            if (topMenuManager.menuController != null && topMenuManager.menuController.isShowing()) {
                // Movement captures an anchor row for drift tracking, and going idle clears the
                // accumulated offset.
                if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) && topMenuManager.anchorView == null) {
                    topMenuManager.updateAnchor(absListView)
                }
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    topMenuManager.scrollOffset = 0
                }
            }
        }
        if (activity.scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // A refresh deferred through refreshOnIdle runs here, and the flag is cleared whether
            // or not it was set.
            if (activity.refreshOnIdle) {
                activity.refreshMessages("onScrollStateChanged")
            }
            activity.refreshOnIdle = false
            activity.checkLoadMore()
        } else if (activity.messageMenu != null) {
            activity.messageMenu.dismiss()
        }
    }

    override fun onScroll(absListView: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        if (firstVisibleItem + visibleItemCount == totalItemCount && ChatFeatureSwitch.isScrollStateCheckEnabled()) {
            val canScrollVertically = activity.msgListView.listView.canScrollVertically(-1)
            if (!lastCanScrollUp && canScrollVertically) {
                activity.onListScrollable()
            }
            lastCanScrollUp = canScrollVertically
        }
        if (activity.messageListModel != null && activity.messageListModel.getMessages() != null && activity.messageListModel.getMessages().size > 0) {
            if (activity.msgListView != null && activity.msgListView.listView != null) {
                val chatMsgListView = activity.msgListView.listView
                var lastItem: View? = null
                // The last row index is messages plus headers plus footers minus one, e.g. 20 + 1
                // + 1 - 1 = 21; bottom mode turns on only when that row is visible, the model is
                // at the latest messages, and the row's child ends within the list height.
                if (chatMsgListView.lastVisiblePosition == activity.messageListModel.getMessages().size + chatMsgListView.headerViewsCount + chatMsgListView.footerViewsCount - 1 && activity.messageListModel.isAtLatest) {
                    lastItem = chatMsgListView.getChildAt(chatMsgListView.childCount - 1)
                }

                if (lastItem == null || lastItem.bottom > activity.msgListView.height) {
                    activity.msgListView.setBottomMode(false)
                } else {
                    activity.msgListView.setBottomMode(true)
                }
                // A load left pending is retried once no load is running.
                if (!activity.isLoadingMessages && activity.hasPendingLoad) {
                    activity.checkLoadMore()
                }
            }
        }
        if (activity.topMenuManager == null) {
            return
        }
        val topMenuManager = activity.topMenuManager
        if (topMenuManager.menuController == null || !topMenuManager.menuController.isShowing()) {
            return
        }
        if (topMenuManager.anchorView == null) {
            topMenuManager.updateAnchor(absListView)
            return
        }
        // While the anchor is still the same row, the change in its top since the last update adds
        // to scrollOffset; e.g. anchorTop 300 and top 280 add -20, and the menu closes once the
        // absolute total exceeds SCROLL_DISMISS_THRESHOLD.
        if (topMenuManager.anchorView.parent === absListView && absListView.getPositionForView(topMenuManager.anchorView) == topMenuManager.anchorPosition) {
            val abs = topMenuManager.anchorView.top.toFloat() - topMenuManager.anchorTop
            topMenuManager.scrollOffset = (topMenuManager.scrollOffset + abs).toInt()
            if (Math.abs(topMenuManager.scrollOffset) > TopMenuManager.SCROLL_DISMISS_THRESHOLD) {
                topMenuManager.dismissMenu()
            }
            topMenuManager.updateAnchor(absListView)
            return
        }
        // The anchor view was recycled or moved to another position, so it is dropped and captured
        // again on the next scroll.
        topMenuManager.anchorView = null
    }
}
