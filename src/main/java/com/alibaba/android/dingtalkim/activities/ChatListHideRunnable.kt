/*
 * Hides the activity's chat list when run.
 */
package com.alibaba.android.dingtalkim.activities

internal class ChatListHideRunnable(private val activity: ChatMsgActivity) : Runnable {
    override fun run() {
        activity.chatList.setVisible(false)
    }
}
