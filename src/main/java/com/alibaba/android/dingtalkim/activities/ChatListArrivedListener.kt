/*
 * Maps edge events from the message list onto activity loads, each using the current pull anchor.
 * Reaching the top pulls history, a preload signal preloads history tagged list_pre_load, reaching
 * the bottom pulls newer messages, and a user scroll is passed straight on.
 */
package com.alibaba.android.dingtalkim.activities

import com.alibaba.android.dingtalkim.imtools.ChatMsgListView
import unnamed.ImLogger

internal class ChatListArrivedListener(private val activity: ChatMsgActivity) : ChatMsgListView.OnListViewArrivedListener {
    override fun onTopArrived() {
        ImLogger.log("im", null, "onTopArrived, pullHistoryMessage")
        activity.pullHistoryMessage(activity.getPullAnchor())
    }

    override fun onPreLoad() {
        ImLogger.log("im", null, "onPreLoad, pullHistoryMessage")
        activity.preloadHistoryMessage(activity.getPullAnchor(), "list_pre_load")
    }

    override fun onBottomArrived() {
        activity.pullNewerMessage(activity.getPullAnchor())
    }

    override fun onUserScroll() {
        activity.onUserScrolled()
    }
}
