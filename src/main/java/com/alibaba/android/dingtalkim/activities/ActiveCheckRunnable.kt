/*
 * Refreshes the chat's messages when run, but only while the activity reports itself active;
 * otherwise it logs and returns.
 */
package com.alibaba.android.dingtalkim.activities

import unnamed.ImLogger

internal class ActiveCheckRunnable(private val activity: ChatMsgActivity) : Runnable {
    override fun run() {
        if (!activity.isActive) {
            ImLogger.log(ChatMsgActivity.TAG, "isActive() = false")
            return
        }
        activity.refreshMessages()
    }
}
